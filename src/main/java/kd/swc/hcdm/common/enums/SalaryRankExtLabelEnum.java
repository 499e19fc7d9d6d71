/*
 * Two constants, MIN and MAX. Each holds the SWCI18NParam used as the display name of a copied
 * minimum or maximum rank.
 */
package kd.swc.hcdm.common.enums;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 复制出的最小、最大薪档的名称
 */
public enum SalaryRankExtLabelEnum {

    MIN(new SWCI18NParam("最小值", "SalaryRankExtLabelEnum_0", "swc-hcdm-common")),

    MAX(new SWCI18NParam("最大值", "SalaryRankExtLabelEnum_1", "swc-hcdm-common")),
    ;

    private final SWCI18NParam i18nName;

    SalaryRankExtLabelEnum(SWCI18NParam i18nName) {
        this.i18nName = i18nName;
    }

    public SWCI18NParam getI18nName() {
        return i18nName;
    }
}
