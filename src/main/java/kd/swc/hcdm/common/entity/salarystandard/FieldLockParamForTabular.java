/*
 * Serves as an immutable lookup key for a tabular field's lock setting, made from an item label
 * and an interval sequence.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.Objects;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;

/**
 * 表格模式的字段锁定参数
 * <p>
 * A map key: equal by both values.
 * </p>
 */
public class FieldLockParamForTabular {

    private final SalaryItemLabelEnum itemLabel;
    /**
     * 区间序号
     */
    private final int seq;

    public FieldLockParamForTabular(SalaryItemLabelEnum itemLabel, int seq) {
        this.itemLabel = itemLabel;
        this.seq = seq;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldLockParamForTabular that = (FieldLockParamForTabular) o;
        // Two null labels are equal under ==, and Objects.hash accepts a null, so a key without a
        // label still works in a map.
        return itemLabel == that.itemLabel && seq == that.seq;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the values equals compares; both methods must change together.
        return Objects.hash(itemLabel, seq);
    }
}
