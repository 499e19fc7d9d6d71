package kd.swc.hcdm.common.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬项目标签，按name()存储在itemlabel中
 */
public enum SalaryItemLabelEnum {

    /**
     * 标准项目：引用薪酬项目，标识为薪酬项目id，因此没有固定标识
     */
    STANDARD(0L, new SWCI18NParam("标准项目", "SalaryItemLabelEnum_0", "swc-hcdm-common")),

    /**
     * 固薪占比，百分数
     */
    FIXEDSALARYSCALE(1L, new SWCI18NParam("固薪占比", "SalaryItemLabelEnum_1", "swc-hcdm-common")),

    /**
     * 固薪合计
     */
    FIXEDSALARYTOTAL(2L, new SWCI18NParam("固薪合计", "SalaryItemLabelEnum_2", "swc-hcdm-common")),

    /**
     * 非固薪合计
     */
    UNFIXEDSALARYTOTAL(3L, new SWCI18NParam("非固薪合计", "SalaryItemLabelEnum_3", "swc-hcdm-common")),

    /**
     * 合计
     */
    TOTAL(4L, new SWCI18NParam("合计", "SalaryItemLabelEnum_4", "swc-hcdm-common")),
    ;

    private final Long identity;

    private final SWCI18NParam i18nName;

    SalaryItemLabelEnum(Long identity, SWCI18NParam i18nName) {
        this.identity = identity;
        this.i18nName = i18nName;
    }

    /**
     * The fixed item identity of the special item with this label. These small values never
     * collide with the generated identities, which are large time-based numbers.
     */
    public Long getIdentity() {
        return identity;
    }

    public SWCI18NParam getI18nName() {
        return i18nName;
    }

    /**
     * The items every new standard starts with, in item index order. The unfixed total is not
     * preset; the calculation stands in a virtual item for it.
     */
    public static List<SalaryItemLabelEnum> getPresetItemLabel() {
        return Collections.unmodifiableList(Arrays.asList(FIXEDSALARYSCALE, FIXEDSALARYTOTAL, TOTAL));
    }
}
