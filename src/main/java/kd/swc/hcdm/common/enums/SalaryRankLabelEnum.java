package kd.swc.hcdm.common.enums;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪档标签，按name()存储在ranklabel中
 */
public enum SalaryRankLabelEnum {

    /**
     * 标准薪档：标识按薪档生成，因此没有固定标识
     */
    STANDARD(0, 0L, new SWCI18NParam("标准", "SalaryRankLabelEnum_0", "swc-hcdm-common")),

    MEDIANVALUE(1, 1L, new SWCI18NParam("中值", "SalaryRankLabelEnum_1", "swc-hcdm-common")),

    GEARDIFFERENCE(2, 2L, new SWCI18NParam("级差", "SalaryRankLabelEnum_2", "swc-hcdm-common")),

    WIDTH(3, 3L, new SWCI18NParam("带宽", "SalaryRankLabelEnum_3", "swc-hcdm-common")),

    INCREASINGCOEFFICIENT(4, 4L, new SWCI18NParam("递增系数", "SalaryRankLabelEnum_4", "swc-hcdm-common")),

    OVERLAP(5, 5L, new SWCI18NParam("重叠率", "SalaryRankLabelEnum_5", "swc-hcdm-common")),

    ISOMETRIC(6, 6L, new SWCI18NParam("等比差", "SalaryRankLabelEnum_6", "swc-hcdm-common")),
    ;

    /**
     * STANDARD sorts first with 0. The special labels use 1 to 6 with no gap, because the
     * broadband calculation finds the special rank with index k at position k + rankNum - 1.
     */
    private final int index;

    private final Long identity;

    private final SWCI18NParam i18nName;

    SalaryRankLabelEnum(int index, Long identity, SWCI18NParam i18nName) {
        this.index = index;
        this.identity = identity;
        this.i18nName = i18nName;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The fixed rank identity of the preset special rank with this label. These small values
     * never collide with the generated identities, which are large time-based numbers.
     */
    public Long getIdentity() {
        return identity;
    }

    public SWCI18NParam getI18nName() {
        return i18nName;
    }

    /**
     * Every label but STANDARD, by ascending index.
     */
    public static List<SalaryRankLabelEnum> getSpecialRankOrderByIndex() {
        List<SalaryRankLabelEnum> result = new ArrayList<>(values().length - 1);
        for (SalaryRankLabelEnum label : values()) {
            if (label != STANDARD) {
                result.add(label);
            }
        }
        result.sort(Comparator.comparingInt(SalaryRankLabelEnum::getIndex));
        return result;
    }

    /**
     * The identities of the special labels, in index order.
     */
    public static List<Long> getSpecialRankIds() {
        List<SalaryRankLabelEnum> specialRanks = getSpecialRankOrderByIndex();
        List<Long> result = new ArrayList<>(specialRanks.size());
        for (SalaryRankLabelEnum label : specialRanks) {
            result.add(label.getIdentity());
        }
        return result;
    }
}
