/*
 * Holds one cell of standard data, placed by item, grade and rank identities, with four BigDecimal
 * values. Callers reach the values either by name or by a grid field code: getValueBySeq and
 * setValueBySeq map the four SalaryStdGridFieldSeqEnum codes onto the four value fields. Equality
 * and hashing cover all eight fields, the values included.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import kd.swc.hcdm.common.enums.SalaryStdGridFieldSeqEnum;

/**
 * 薪酬标准数据：一个项目在一个薪等、薪档下的薪数、最小值、中间值和最大值
 * <p>
 * Copied with commons-beanutils, so every field has a getter and a setter of the same type.
 * </p>
 */
public class SalaryStdDataEntity implements Serializable {
    private static final long serialVersionUID = -4107437921838571269L;

    /**
     * All fields are boxed types, so each may be null. Equals and hashCode handle nulls through
     * Objects.
     */
    private Long salaryStandardId;
    private Long itemIdentity;
    private Long gradeIdentity;
    private Long rankIdentity;
    private BigDecimal salaryCount;
    private BigDecimal min;
    private BigDecimal middle;
    private BigDecimal max;

    public SalaryStdDataEntity() {
    }

    /**
     * Places an empty cell: the standard id and all four values stay null.
     */
    public SalaryStdDataEntity(Long itemIdentity, Long gradeIdentity, Long rankIdentity) {
        this.itemIdentity = itemIdentity;
        this.gradeIdentity = gradeIdentity;
        this.rankIdentity = rankIdentity;
    }

    /**
     * Sets every field as given. No value is checked, so min, middle and max may arrive in any
     * order.
     */
    public SalaryStdDataEntity(Long salaryStandardId, Long itemIdentity, Long gradeIdentity, Long rankIdentity,
                               BigDecimal salaryCount, BigDecimal min, BigDecimal middle, BigDecimal max) {
        this.salaryStandardId = salaryStandardId;
        this.itemIdentity = itemIdentity;
        this.gradeIdentity = gradeIdentity;
        this.rankIdentity = rankIdentity;
        this.salaryCount = salaryCount;
        this.min = min;
        this.middle = middle;
        this.max = max;
    }

    /**
     * Reads the value of a SalaryStdGridFieldSeqEnum code; any other code gives null.
     */
    public BigDecimal getValueBySeq(int seq) {
        // Compares seq with each enum's int code using ==, so the caller passes the int code, not
        // the enum constant. A code that matches none of the four falls through to null.
        if (seq == SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()) {
            return salaryCount;
        } else if (seq == SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()) {
            return min;
        } else if (seq == SalaryStdGridFieldSeqEnum.MIDDLE_SEQ.getCode()) {
            return middle;
        } else if (seq == SalaryStdGridFieldSeqEnum.MAX_SEQ.getCode()) {
            return max;
        }
        return null;
    }

    /**
     * Writes the value of a SalaryStdGridFieldSeqEnum code; any other code changes nothing.
     */
    public void setValueBySeq(BigDecimal value, int seq) {
        // Uses the same four branches as getValueBySeq, so a value written under a code reads back
        // under that code. For example, setValueBySeq(v, MIN_SEQ.getCode()) followed by
        // getValueBySeq(MIN_SEQ.getCode()) returns v.
        if (seq == SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()) {
            salaryCount = value;
        } else if (seq == SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()) {
            min = value;
        } else if (seq == SalaryStdGridFieldSeqEnum.MIDDLE_SEQ.getCode()) {
            middle = value;
        } else if (seq == SalaryStdGridFieldSeqEnum.MAX_SEQ.getCode()) {
            max = value;
        }
    }

    public Long getSalaryStandardId() {
        return salaryStandardId;
    }

    public void setSalaryStandardId(Long salaryStandardId) {
        this.salaryStandardId = salaryStandardId;
    }

    public Long getItemIdentity() {
        return itemIdentity;
    }

    public void setItemIdentity(Long itemIdentity) {
        this.itemIdentity = itemIdentity;
    }

    public Long getGradeIdentity() {
        return gradeIdentity;
    }

    public void setGradeIdentity(Long gradeIdentity) {
        this.gradeIdentity = gradeIdentity;
    }

    public Long getRankIdentity() {
        return rankIdentity;
    }

    public void setRankIdentity(Long rankIdentity) {
        this.rankIdentity = rankIdentity;
    }

    public BigDecimal getSalaryCount() {
        return salaryCount;
    }

    public void setSalaryCount(BigDecimal salaryCount) {
        this.salaryCount = salaryCount;
    }

    public BigDecimal getMin() {
        return min;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }

    public BigDecimal getMiddle() {
        return middle;
    }

    public void setMiddle(BigDecimal middle) {
        this.middle = middle;
    }

    public BigDecimal getMax() {
        return max;
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    /**
     * Two rows are equal when every field is, so distinct() drops only exact repeats of a row and
     * keeps two rows of one cell that hold different values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SalaryStdDataEntity that = (SalaryStdDataEntity) o;
        // BigDecimal equals also compares scale. If one row holds 1.0 and another holds 1.00 in
        // the same field, the rows are unequal and distinct() keeps both.
        return Objects.equals(salaryStandardId, that.salaryStandardId)
                && Objects.equals(itemIdentity, that.itemIdentity)
                && Objects.equals(gradeIdentity, that.gradeIdentity)
                && Objects.equals(rankIdentity, that.rankIdentity)
                && Objects.equals(salaryCount, that.salaryCount)
                && Objects.equals(min, that.min)
                && Objects.equals(middle, that.middle)
                && Objects.equals(max, that.max);
    }

    /**
     * Hashes the same eight fields that equals compares, so equal rows get equal hashes. If a
     * field changes while the row sits in a HashSet or is a map key, its hash moves and the entry
     * can no longer be found.
     */
    @Override
    public int hashCode() {
        return Objects.hash(salaryStandardId, itemIdentity, gradeIdentity, rankIdentity, salaryCount, min, middle,
                max);
    }
}
