/*
 * Works as a map key that selects how ranks are referenced or copied. The key is made from the
 * standard's type, the item's type, the item label, and whether the item uses ranks. The
 * five-argument form also carries the standard's rank list to the operation that the lookup picks.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.List;
import java.util.Objects;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 薪档引用或复制的查询参数
 * <p>
 * Equal by the four scalar values only, not by the list: the mapping keys are built without it
 * and looked up with it.
 * </p>
 */
public class SalaryRankQueryParam {

    private final SalaryStandardTypeEnum stdType;
    private final SalaryStandardTypeEnum itemType;
    private final SalaryItemLabelEnum itemLabel;
    /**
     * 项目是否使用薪档：1使用，0不使用
     */
    private final int itemIsUseSalaryRank;
    private final List<SalaryRankEntity> salaryRankList;

    public SalaryRankQueryParam(SalaryStandardTypeEnum stdType, SalaryStandardTypeEnum itemType,
                                SalaryItemLabelEnum itemLabel, int itemIsUseSalaryRank) {
        this(stdType, itemType, itemLabel, itemIsUseSalaryRank, null);
    }

    public SalaryRankQueryParam(SalaryStandardTypeEnum stdType, SalaryStandardTypeEnum itemType,
                                SalaryItemLabelEnum itemLabel, int itemIsUseSalaryRank,
                                List<SalaryRankEntity> salaryRankList) {
        this.stdType = stdType;
        this.itemType = itemType;
        this.itemLabel = itemLabel;
        this.itemIsUseSalaryRank = itemIsUseSalaryRank;
        this.salaryRankList = salaryRankList;
    }

    /**
     * The standard's ranks, handed to the operation the mapping picks.
     */
    public List<SalaryRankEntity> getSalaryRankList() {
        return salaryRankList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SalaryRankQueryParam that = (SalaryRankQueryParam) o;
        // stdType and itemType share an enum type but are compared position by position. A type-X
        // standard with a type-Y item is therefore not equal to a type-Y standard with a type-X
        // item.
        return stdType == that.stdType
                && itemType == that.itemType
                && itemLabel == that.itemLabel
                && itemIsUseSalaryRank == that.itemIsUseSalaryRank;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four values that equals compares. Adding salaryRankList here would
        // give equal keys different hashes, and lookups would miss.
        return Objects.hash(stdType, itemType, itemLabel, itemIsUseSalaryRank);
    }
}
