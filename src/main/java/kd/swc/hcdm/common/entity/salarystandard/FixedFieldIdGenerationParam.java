/*
 * Encodes and decodes the key of a fixed grid column from a prefix, a display type, a field type
 * and a name.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

/**
 * 固定字段标识，如薪等列、薪档列
 * <p>
 * Key: prefix_displayTypeCode_fieldType_name, for example "dgff_1_textfield_grade".
 * </p>
 */
public class FixedFieldIdGenerationParam extends BaseDynamicGridFieldIdGenerationParam {

    private String name;

    public FixedFieldIdGenerationParam() {
    }

    public FixedFieldIdGenerationParam(String prefix, SalaryStdGridDisplayTypeEnum type, String fieldType,
                                       String name) {
        super(prefix, type, fieldType);
        this.name = name;
    }

    public static FixedFieldIdGenerationParam parseFrom(String key) {
        // The limit of 4 leaves any further underscores inside the name, so a name like
        // "grade_rank" survives, but the first three parts must hold none. The documented example
        // splits into dgff, 1, textfield and grade.
        String[] parts = key.split(SEPARATOR, 4);
        return new FixedFieldIdGenerationParam(parts[0], displayTypeOf(parts[1]), parts[2], parts[3]);
    }

    @Override
    public String generateKey() {
        return join(prefix, gridDisplayType.getCode(), fieldType, name);
    }

    public String getName() {
        return name;
    }
}
