/*
 * Pairs one item with a list of grade-and-rank info. The item is fixed at construction; the list
 * can be replaced through the setter.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.util.List;

/**
 * 一个项目下未填写的标准数据：按薪等列出未填写的薪档
 */
public class SalaryStdDataEmptyInfo {

    private final SalaryStdItemEntity item;
    /**
     * Not final, unlike item, so setGradeRankInfo can replace the whole list after construction.
     */
    private List<GradeIncRankInfo> gradeRankInfo;

    public SalaryStdDataEmptyInfo(SalaryStdItemEntity item, List<GradeIncRankInfo> gradeRankInfo) {
        this.item = item;
        this.gradeRankInfo = gradeRankInfo;
    }

    public SalaryStdItemEntity getItem() {
        return item;
    }

    /**
     * The live list given to the constructor or the setter.
     */
    public List<GradeIncRankInfo> getGradeRankInfo() {
        return gradeRankInfo;
    }

    public void setGradeRankInfo(List<GradeIncRankInfo> gradeRankInfo) {
        this.gradeRankInfo = gradeRankInfo;
    }
}
