package kd.swc.hcdm.common.entity.salarystandard;

/**
 * 表格字段标识的生成参数
 * <p>
 * The generated key is the property name of the column, so it holds only lower-case letters,
 * digits and underscores.
 * </p>
 */
public interface FieldIdGenerationParam {

    String generateKey();
}
