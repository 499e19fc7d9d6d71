/*
 * Identifies a data cell by item, grade and rank only, leaving out the standard id and the values.
 * Two rows of the same cell map to one key even when their amounts differ.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.Objects;

/**
 * 薪酬标准数据的主键：项目、薪等、薪档标识，薪等和薪档可为空
 */
public class SalaryStdDataEntityKey {

    private final Long itemIdentity;
    private final Long gradeIdentity;
    private final Long rankIdentity;

    public SalaryStdDataEntityKey(Long itemIdentity, Long gradeIdentity, Long rankIdentity) {
        this.itemIdentity = itemIdentity;
        this.gradeIdentity = gradeIdentity;
        this.rankIdentity = rankIdentity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SalaryStdDataEntityKey that = (SalaryStdDataEntityKey) o;
        // Objects.equals treats two nulls as equal, so keys whose grade and rank are both null
        // still match each other.
        return Objects.equals(itemIdentity, that.itemIdentity)
                && Objects.equals(gradeIdentity, that.gradeIdentity)
                && Objects.equals(rankIdentity, that.rankIdentity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(itemIdentity, gradeIdentity, rankIdentity);
    }
}
