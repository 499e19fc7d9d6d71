package kd.swc.hcdm.common.enums;

/**
 * 宽带型薪酬标准的测算方式
 */
public enum CalculationMethodEnum {

    /**
     * 薪等薪档：由最小、最大薪档推算中值、级差和带宽
     */
    GRADE_RANK(1),

    /**
     * 中值带宽：由中值和带宽推算级差和各薪档
     */
    MEDIAN_WIDTH(2),

    /**
     * 中值级差：由中值和级差推算带宽和各薪档
     */
    MEDIAN_GEAR(3),
    ;

    private final int code;

    CalculationMethodEnum(int code) {
        this.code = code;
    }

    /**
     * Reads the int code stored in calcmethod. An unknown code gives null.
     */
    public static CalculationMethodEnum getCalcMethodByCode(int code) {
        for (CalculationMethodEnum method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        return null;
    }
}
