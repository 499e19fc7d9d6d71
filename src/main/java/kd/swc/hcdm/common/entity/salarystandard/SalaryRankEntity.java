/*
 * Holds one salary rank of a standard: its identity, order, name and label, plus two 0/1 flags for
 * whether a user set it and whether the system preset it. Every field has a plain getter and
 * setter, so a bean copy can move it property by property. The seven-argument constructor fills
 * all of them at once.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

/**
 * 薪档
 * <p>
 * Cloned with commons-beanutils, so every field has a getter and a setter of the same type.
 * </p>
 */
public class SalaryRankEntity implements Serializable {
    private static final long serialVersionUID = 8813569043164092876L;

    private Long salaryStandardId;
    private Long rankIdentity;
    /**
     * 薪档序号：标准薪档从1开始，预置的特殊薪档为标签序号
     */
    private int rankIndex;
    private String rankName;
    private SalaryRankLabelEnum rankLabel;
    /**
     * 是否用户设置：1是，0否
     */
    private int rankIsUserSet;
    /**
     * 是否系统预置：1是，0否
     */
    private int rankIsSysPreSet;

    /**
     * Bean cloning creates the target through the public no-argument constructor, so this
     * constructor must stay.
     */
    public SalaryRankEntity() {
    }

    public SalaryRankEntity(Long salaryStandardId, Long rankIdentity, int rankIndex, String rankName,
                            SalaryRankLabelEnum rankLabel, int rankIsUserSet, int rankIsSysPreSet) {
        this.salaryStandardId = salaryStandardId;
        this.rankIdentity = rankIdentity;
        this.rankIndex = rankIndex;
        this.rankName = rankName;
        this.rankLabel = rankLabel;
        this.rankIsUserSet = rankIsUserSet;
        this.rankIsSysPreSet = rankIsSysPreSet;
    }

    public Long getSalaryStandardId() {
        return salaryStandardId;
    }

    public void setSalaryStandardId(Long salaryStandardId) {
        this.salaryStandardId = salaryStandardId;
    }

    /**
     * GradeRankKey compares ranks by this value alone. A null rank entity and a rank with a null
     * identity give the same key part.
     */
    public Long getRankIdentity() {
        return rankIdentity;
    }

    public void setRankIdentity(Long rankIdentity) {
        this.rankIdentity = rankIdentity;
    }

    public int getRankIndex() {
        return rankIndex;
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public SalaryRankLabelEnum getRankLabel() {
        return rankLabel;
    }

    /**
     * The setter's parameter type must match the getter's return type; otherwise bean
     * introspection does not treat the pair as one writable property, and the copy skips it.
     */
    public void setRankLabel(SalaryRankLabelEnum rankLabel) {
        this.rankLabel = rankLabel;
    }

    public int getRankIsUserSet() {
        return rankIsUserSet;
    }

    public void setRankIsUserSet(int rankIsUserSet) {
        this.rankIsUserSet = rankIsUserSet;
    }

    public int getRankIsSysPreSet() {
        return rankIsSysPreSet;
    }

    public void setRankIsSysPreSet(int rankIsSysPreSet) {
        this.rankIsSysPreSet = rankIsSysPreSet;
    }
}
