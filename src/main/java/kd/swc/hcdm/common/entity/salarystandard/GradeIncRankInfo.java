/*
 * Pairs one grade with its rank list, keeping both references as given without copying or null
 * checks.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.List;

/**
 * 一个薪等及其下的若干薪档
 */
public class GradeIncRankInfo {

    private final SalaryGradeEntity grade;
    private final List<SalaryRankEntity> ranks;

    public GradeIncRankInfo(SalaryGradeEntity grade, List<SalaryRankEntity> ranks) {
        this.grade = grade;
        this.ranks = ranks;
    }

    public SalaryGradeEntity getGrade() {
        return grade;
    }

    /**
     * The live list given to the constructor.
     */
    public List<SalaryRankEntity> getRanks() {
        return ranks;
    }
}
