/*
 * Holds one salary grade of a standard: the standard id, the grade identity, its 1-based order and
 * its name. All are set by the four-argument constructor and cannot change afterwards, since there
 * are no setters.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 薪等
 */
public class SalaryGradeEntity implements Serializable {
    private static final long serialVersionUID = -1826354290316785042L;

    private Long salaryStandardId;
    private Long gradeIdentity;
    /**
     * 薪等序号，从1开始
     */
    private int gradeIndex;
    private String gradeName;

    public SalaryGradeEntity() {
    }

    public SalaryGradeEntity(Long salaryStandardId, Long gradeIdentity, int gradeIndex, String gradeName) {
        this.salaryStandardId = salaryStandardId;
        this.gradeIdentity = gradeIdentity;
        this.gradeIndex = gradeIndex;
        this.gradeName = gradeName;
    }

    /**
     * GradeRankKey compares grades by this value, so two objects with the same identity count as
     * one grade there.
     */
    public Long getGradeIdentity() {
        return gradeIdentity;
    }

    public int getGradeIndex() {
        return gradeIndex;
    }

    public String getGradeName() {
        return gradeName;
    }
}
