/*
 * Numbers the value slots of one salary-standard cell: the salary count is 0, then minimum, middle
 * and maximum are 1 to 3, each paired with a localized column name.
 */
package kd.swc.hcdm.common.enums;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬标准数据的区间序号，即区间属性的intervalPropIndex
 */
public enum SalaryStdGridFieldSeqEnum {

    SALARY_COUNT_SEQ(0, new SWCI18NParam("薪数", "SalaryStdGridFieldSeqEnum_0", "swc-hcdm-common")),

    MIN_SEQ(1, new SWCI18NParam("最小值", "SalaryStdGridFieldSeqEnum_1", "swc-hcdm-common")),

    MIDDLE_SEQ(2, new SWCI18NParam("中间值", "SalaryStdGridFieldSeqEnum_2", "swc-hcdm-common")),

    MAX_SEQ(3, new SWCI18NParam("最大值", "SalaryStdGridFieldSeqEnum_3", "swc-hcdm-common")),
    ;

    private final int code;

    private final SWCI18NParam i18nName;

    SalaryStdGridFieldSeqEnum(int code, SWCI18NParam i18nName) {
        this.code = code;
        this.i18nName = i18nName;
    }

    /**
     * The codes are distinct and rise in declaration order; for example, MIDDLE_SEQ gives 2.
     */
    public int getCode() {
        return code;
    }

    /**
     * The column name of this value.
     */
    public SWCI18NParam getI18nName() {
        return i18nName;
    }
}
