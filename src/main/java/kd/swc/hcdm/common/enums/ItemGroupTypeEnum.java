/*
 * Names three item groups: fixed, unfixed and special. Each carries an SWCI18NParam built from a
 * Chinese text, a key and a shared module string.
 */
package kd.swc.hcdm.common.enums;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬项目分组类型
 */
public enum ItemGroupTypeEnum {

    FIXED(new SWCI18NParam("固定工资项", "ItemGroupTypeEnum_0", "swc-hcdm-common")),

    UNFIXED(new SWCI18NParam("非固定工资项", "ItemGroupTypeEnum_1", "swc-hcdm-common")),

    SPECIAL(new SWCI18NParam("特殊项", "ItemGroupTypeEnum_2", "swc-hcdm-common")),
    ;

    private final SWCI18NParam i18nName;

    ItemGroupTypeEnum(SWCI18NParam i18nName) {
        this.i18nName = i18nName;
    }

    /**
     * The group header text.
     */
    public SWCI18NParam getI18nName() {
        return i18nName;
    }
}
