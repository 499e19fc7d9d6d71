/*
 * Serves as an immutable lookup key for a grouped-grid field's lock setting, built from the item
 * label, rank label, interval sequence and calculation method.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.Objects;

import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

/**
 * 按项目分组表格的字段锁定参数
 * <p>
 * A map key: equal by all four values.
 * </p>
 */
public class FieldLockParamForGroupItem {

    private final SalaryItemLabelEnum itemLabel;
    private final SalaryRankLabelEnum rankLabel;
    /**
     * 区间序号
     */
    private final int seq;
    private final CalculationMethodEnum calcMethod;

    public FieldLockParamForGroupItem(SalaryItemLabelEnum itemLabel, SalaryRankLabelEnum rankLabel, int seq,
                                      CalculationMethodEnum calcMethod) {
        this.itemLabel = itemLabel;
        this.rankLabel = rankLabel;
        this.seq = seq;
        this.calcMethod = calcMethod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldLockParamForGroupItem that = (FieldLockParamForGroupItem) o;
        // The enum fields compare with ==, which is exact because each constant exists once. Two
        // keys that differ only in seq, say 1 and 2, are distinct.
        return itemLabel == that.itemLabel
                && rankLabel == that.rankLabel
                && seq == that.seq
                && calcMethod == that.calcMethod;
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal keys land in the same bucket.
        // Adding a field to one method but not the other breaks map lookups.
        return Objects.hash(itemLabel, rankLabel, seq, calcMethod);
    }
}
