/*
 * Works as a map key that selects how interval properties are handled. The key is made from the
 * standard type, the item label, whether the item uses salary counts, and the only-salary-count
 * display setting. The five-argument constructor also carries the standard's interval properties
 * to the operation that the lookup picks.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.List;
import java.util.Objects;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 区间属性的查询参数
 * <p>
 * Equal by the four scalar values only, not by the list: the mapping keys are built without it
 * and looked up with it.
 * </p>
 */
public class IntervalPropQueryParam {

    private final SalaryStandardTypeEnum type;
    private final SalaryItemLabelEnum itemLabel;
    /**
     * 项目是否使用薪数：1使用，0不使用
     */
    private final int itemIsUseSalaryCount;
    /**
     * 显示设置：是否只显示薪数
     */
    private final int displayOnlySalaryCount;
    private final List<IntervalPropEntity> propEntityList;

    public IntervalPropQueryParam(SalaryStandardTypeEnum type, SalaryItemLabelEnum itemLabel,
                                  int itemIsUseSalaryCount, int displayOnlySalaryCount) {
        this(type, itemLabel, itemIsUseSalaryCount, displayOnlySalaryCount, null);
    }

    public IntervalPropQueryParam(SalaryStandardTypeEnum type, SalaryItemLabelEnum itemLabel,
                                  int itemIsUseSalaryCount, int displayOnlySalaryCount,
                                  List<IntervalPropEntity> propEntityList) {
        this.type = type;
        this.itemLabel = itemLabel;
        this.itemIsUseSalaryCount = itemIsUseSalaryCount;
        this.displayOnlySalaryCount = displayOnlySalaryCount;
        this.propEntityList = propEntityList;
    }

    /**
     * The standard's interval properties, handed to the operation the mapping picks.
     */
    public List<IntervalPropEntity> getPropEntityList() {
        return propEntityList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IntervalPropQueryParam that = (IntervalPropQueryParam) o;
        // Leaving propEntityList out here and in hashCode lets a lookup that carries a list find
        // an entry stored with null. Two params with the same four values, one with a list and one
        // without, are equal and hash alike.
        return type == that.type
                && itemLabel == that.itemLabel
                && itemIsUseSalaryCount == that.itemIsUseSalaryCount
                && displayOnlySalaryCount == that.displayOnlySalaryCount;
    }

    @Override
    public int hashCode() {
        // Must hash exactly the fields that equals compares; adding the list here would send equal
        // keys to different buckets.
        return Objects.hash(type, itemLabel, itemIsUseSalaryCount, displayOnlySalaryCount);
    }
}
