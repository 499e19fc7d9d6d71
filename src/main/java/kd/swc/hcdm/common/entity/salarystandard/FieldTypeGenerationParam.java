package kd.swc.hcdm.common.entity.salarystandard;

/**
 * 字段类型的映射参数
 * <p>
 * The key is looked up as an exact string in the field-type maps, so it must read like their
 * literal keys: parts joined by "-", enum names as declared.
 * </p>
 */
public interface FieldTypeGenerationParam {

    String generateParamKey();
}
