package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.util.List;

/**
 * 薪酬标准分录总对象：基本信息、项目、薪等、薪档、标准数据、区间属性、对照属性与对照数据、显示设置
 * <p>
 * Cached per page, so it and everything it holds are serializable.
 * </p>
 */
public class SalaryStandardEntryData implements Serializable {
    private static final long serialVersionUID = 2937612401589873146L;

    private SalaryStandardBaseEntity stdBaseEntity;
    private List<SalaryStdItemEntity> itemEntities;
    private List<SalaryGradeEntity> gradeEntities;
    private List<SalaryRankEntity> rankEntities;
    private List<SalaryStdDataEntity> stdDataEntities;
    private List<IntervalPropEntity> propEntities;
    private List<ContrastPropEntity> contrastPropEntities;
    private List<ContrastDataEntity> contrastDataEntities;
    private List<DisplayParamPropEntity> displayParamPropEntities;
    private DisplayParam displayParam;
    private ViewControlParam viewControlParam;

    public SalaryStandardEntryData() {
    }

    /**
     * An empty entry data to be filled through the build methods.
     */
    public static SalaryStandardEntryData instance() {
        return new SalaryStandardEntryData();
    }

    // Each build method sets its part on this object and returns this object, so the calls chain.

    public SalaryStandardEntryData buildBase(SalaryStandardBaseEntity stdBaseEntity) {
        this.stdBaseEntity = stdBaseEntity;
        return this;
    }

    public SalaryStandardEntryData buildItem(List<SalaryStdItemEntity> itemEntities) {
        this.itemEntities = itemEntities;
        return this;
    }

    public SalaryStandardEntryData buildGrade(List<SalaryGradeEntity> gradeEntities) {
        this.gradeEntities = gradeEntities;
        return this;
    }

    public SalaryStandardEntryData buildRank(List<SalaryRankEntity> rankEntities) {
        this.rankEntities = rankEntities;
        return this;
    }

    /**
     * Also used on its own to replace the data rows after a calculation.
     */
    public SalaryStandardEntryData buildStdData(List<SalaryStdDataEntity> stdDataEntities) {
        this.stdDataEntities = stdDataEntities;
        return this;
    }

    /**
     * Sets the interval properties, read back through getPropEntities.
     */
    public SalaryStandardEntryData buildIntervalProp(List<IntervalPropEntity> propEntities) {
        this.propEntities = propEntities;
        return this;
    }

    public SalaryStandardEntryData buildContrastProp(List<ContrastPropEntity> contrastPropEntities) {
        this.contrastPropEntities = contrastPropEntities;
        return this;
    }

    public SalaryStandardEntryData buildContrastData(List<ContrastDataEntity> contrastDataEntities) {
        this.contrastDataEntities = contrastDataEntities;
        return this;
    }

    public SalaryStandardEntryData buildDisplayParamProp(List<DisplayParamPropEntity> displayParamPropEntities) {
        this.displayParamPropEntities = displayParamPropEntities;
        return this;
    }

    /**
     * The display parameter may be null, for a standard type that has no default.
     */
    public SalaryStandardEntryData buildDisplayParam(DisplayParam displayParam) {
        this.displayParam = displayParam;
        return this;
    }

    public SalaryStandardEntryData buildViewControlParam(ViewControlParam viewControlParam) {
        this.viewControlParam = viewControlParam;
        return this;
    }

    public SalaryStandardBaseEntity getStdBaseEntity() {
        return stdBaseEntity;
    }

    public List<SalaryStdItemEntity> getItemEntities() {
        return itemEntities;
    }

    public List<SalaryGradeEntity> getGradeEntities() {
        return gradeEntities;
    }

    /**
     * May be an immutable list; callers copy it before changing it.
     */
    public List<SalaryRankEntity> getRankEntities() {
        return rankEntities;
    }

    public List<SalaryStdDataEntity> getStdDataEntities() {
        return stdDataEntities;
    }

    public List<IntervalPropEntity> getPropEntities() {
        return propEntities;
    }

    public List<ContrastPropEntity> getContrastPropEntities() {
        return contrastPropEntities;
    }

    public List<ContrastDataEntity> getContrastDataEntities() {
        return contrastDataEntities;
    }

    public DisplayParam getDisplayParam() {
        return displayParam;
    }

    public ViewControlParam getViewControlParam() {
        return viewControlParam;
    }
}
