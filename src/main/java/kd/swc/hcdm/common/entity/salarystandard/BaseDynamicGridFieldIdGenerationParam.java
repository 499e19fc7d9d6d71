package kd.swc.hcdm.common.entity.salarystandard;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

/**
 * 动态表格字段标识的生成参数：前缀、表格展示方式、字段类型
 * <p>
 * Keys join their parts with "_" and start with prefix_displayTypeCode_fieldType, for example
 * "dgdf_1_amountfield_..." or "dgff_3_textfield_grade", so any of them parses back here. The
 * common "dgff" keys ("dgff_rowindex") have no display type and do not.
 * </p>
 */
public abstract class BaseDynamicGridFieldIdGenerationParam implements FieldIdGenerationParam {

    protected static final String SEPARATOR = "_";

    private static final String FIXED_FIELD_PREFIX = "dgff";

    protected String prefix;
    protected SalaryStdGridDisplayTypeEnum gridDisplayType;
    protected String fieldType;

    protected BaseDynamicGridFieldIdGenerationParam() {
    }

    protected BaseDynamicGridFieldIdGenerationParam(String prefix, SalaryStdGridDisplayTypeEnum gridDisplayType,
                                                    String fieldType) {
        this.prefix = prefix;
        this.gridDisplayType = gridDisplayType;
        this.fieldType = fieldType;
    }

    /**
     * Parses a "dgff" key as a fixed field, and a "dgdf" key as a group-item or tabular field by
     * its display type.
     */
    public static BaseDynamicGridFieldIdGenerationParam parseFrom(String key) {
        String[] parts = key.split(SEPARATOR);
        if (FIXED_FIELD_PREFIX.equals(parts[0])) {
            return FixedFieldIdGenerationParam.parseFrom(key);
        }
        if (displayTypeOf(parts[1]) == SalaryStdGridDisplayTypeEnum.GROUPITEMS) {
            return DynamicFieldIdGenerationParamForGroup.parseFrom(key);
        }
        return DynamicFieldIdGenerationParamForTabular.parseFrom(key);
    }

    /**
     * The display type of a code part of a key; null for an unknown code.
     */
    protected static SalaryStdGridDisplayTypeEnum displayTypeOf(String code) {
        int value = Integer.parseInt(code);
        for (SalaryStdGridDisplayTypeEnum type : SalaryStdGridDisplayTypeEnum.values()) {
            if (type.getCode() == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Joins the parts with "_"; a null part reads "null".
     */
    protected static String join(Object... parts) {
        return Arrays.stream(parts).map(String::valueOf).collect(Collectors.joining(SEPARATOR));
    }

    public String getPrefix() {
        return prefix;
    }

    public SalaryStdGridDisplayTypeEnum getGridDisplayType() {
        return gridDisplayType;
    }

    public String getFieldType() {
        return fieldType;
    }
}
