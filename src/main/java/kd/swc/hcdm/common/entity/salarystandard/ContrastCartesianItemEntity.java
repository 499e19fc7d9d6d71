package kd.swc.hcdm.common.entity.salarystandard;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 对照属性值组合（笛卡尔积的一项）：属性id与属性值按位置对应，另有薪等薪档组合
 * <p>
 * Equal when the prop ids, the prop values and the grade-rank key are, so distinct() collapses
 * the same combination coming from different rows.
 * </p>
 */
public class ContrastCartesianItemEntity {

    private final List<Long> contrastPropIds = new ArrayList<>();
    private final List<Long> contrastPropValues = new ArrayList<>();
    /**
     * May be null.
     */
    private GradeRankKey gradeRankKey;

    public ContrastCartesianItemEntity() {
    }

    /**
     * The live list of prop config ids, parallel to getContrastPropValues.
     */
    public List<Long> getContrastPropIds() {
        return contrastPropIds;
    }

    /**
     * The live list of prop values, parallel to getContrastPropIds.
     */
    public List<Long> getContrastPropValues() {
        return contrastPropValues;
    }

    public GradeRankKey getGradeRankKey() {
        return gradeRankKey;
    }

    public void setGradeRankKey(GradeRankKey gradeRankKey) {
        this.gradeRankKey = gradeRankKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContrastCartesianItemEntity that = (ContrastCartesianItemEntity) o;
        return contrastPropIds.equals(that.contrastPropIds)
                && contrastPropValues.equals(that.contrastPropValues)
                && Objects.equals(gradeRankKey, that.gradeRankKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contrastPropIds, contrastPropValues, gradeRankKey);
    }
}
