/*
 * Maps a stored monetary-unit code ("1", "2" or "3") to a unit and its localized display name.
 * getFromCode scans the constants in declaration order, and getI18NParam supplies the label for
 * the matching unit.
 */
package kd.swc.hcdm.common.enums;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬标准金额单位，按编码存储在monetaryunit中
 */
public enum SalaryStandardMonetaryUnitEnum {

    YUAN("1", new SWCI18NParam("元", "SalaryStandardMonetaryUnitEnum_0", "swc-hcdm-common")),

    THOUSAND_YUAN("2", new SWCI18NParam("千元", "SalaryStandardMonetaryUnitEnum_1", "swc-hcdm-common")),

    TEN_THOUSAND_YUAN("3", new SWCI18NParam("万元", "SalaryStandardMonetaryUnitEnum_2", "swc-hcdm-common")),
    ;

    private final String code;

    private final SWCI18NParam i18NParam;

    SalaryStandardMonetaryUnitEnum(String code, SWCI18NParam i18NParam) {
        this.code = code;
        this.i18NParam = i18NParam;
    }

    public SWCI18NParam getI18NParam() {
        return i18NParam;
    }

    /**
     * Returns null for a null, empty or unknown code.
     */
    public static SalaryStandardMonetaryUnitEnum getFromCode(String code) {
        for (SalaryStandardMonetaryUnitEnum unit : values()) {
            // The comparison is called on the constant's code, so a null argument just fails to
            // match and ends at the null return instead of throwing.
            if (unit.code.equals(code)) {
                return unit;
            }
        }
        return null;
    }
}
