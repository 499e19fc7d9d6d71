/*
 * Holds an immutable pair of encoded grade-rank values. With a carry of 100, grade 3 rank 2
 * encodes as 302, and grade 3 with no rank encodes as 300.
 */
package kd.swc.hcdm.common.entity.salarystandard;

/**
 * 薪等薪档区间，两端的值均为 薪等序号 * 进位数 + 薪档序号，薪档序号为0表示无薪档
 */
public class GradeRankValue {

    private final int beginValue;
    private final int endValue;

    public GradeRankValue(int beginValue, int endValue) {
        this.beginValue = beginValue;
        this.endValue = endValue;
    }

    public int getBeginValue() {
        return beginValue;
    }

    public int getEndValue() {
        return endValue;
    }
}
