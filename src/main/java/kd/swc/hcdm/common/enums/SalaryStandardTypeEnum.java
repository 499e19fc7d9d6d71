package kd.swc.hcdm.common.enums;

/**
 * 薪酬标准类型
 */
public enum SalaryStandardTypeEnum {

    /**
     * 薪数型
     */
    SALARYCOUNT("A"),

    /**
     * 宽带型
     */
    BROADBAND("C"),
    ;

    private final String code;

    SalaryStandardTypeEnum(String code) {
        this.code = code;
    }

    /**
     * The code stored in the type columns and used as the first part of the field-type keys.
     */
    public String getCode() {
        return code;
    }

    /**
     * Returns null for a null, empty or unknown code.
     */
    public static SalaryStandardTypeEnum getFromCode(String code) {
        for (SalaryStandardTypeEnum type : values()) {
            if (type.code.equals(code)) {
                return type;
            }
        }
        return null;
    }
}
