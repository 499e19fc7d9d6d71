/*
 * Gathers the encoded grade-rank ranges of one contrast row, together with the carry used to
 * encode them and the row's index. As long as every rank index is below carryBit, a value v
 * decodes to grade v / carryBit and rank v % carryBit; for example, 302 with a carry of 100 gives
 * grade 3, rank 2.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个对照行的薪等薪档区间
 */
public class GradeRankValueOutbound {

    /**
     * 进位数：编码区间值时薪等序号的乘数
     */
    private int carryBit;
    private int rowIndex;
    /**
     * Starts empty and mutable.
     */
    private List<GradeRankValue> valueList = new ArrayList<>();

    public GradeRankValueOutbound() {
    }

    public int getCarryBit() {
        return carryBit;
    }

    public void setCarryBit(int carryBit) {
        this.carryBit = carryBit;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public List<GradeRankValue> getValueList() {
        return valueList;
    }

    public void setValueList(List<GradeRankValue> valueList) {
        this.valueList = valueList;
    }
}
