package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.util.Objects;

/**
 * 薪等薪档组合，薪档可为空
 * <p>
 * Equal when the grade identities and the rank identities are, so a key built from other entity
 * objects of the same grade and rank (such as a cached copy) finds the same map entry.
 * </p>
 */
public class GradeRankKey implements Serializable {
    private static final long serialVersionUID = 5204836105786410517L;

    private SalaryGradeEntity gradeEntity;
    private SalaryRankEntity rankEntity;

    public GradeRankKey() {
    }

    public GradeRankKey(SalaryGradeEntity gradeEntity, SalaryRankEntity rankEntity) {
        this.gradeEntity = gradeEntity;
        this.rankEntity = rankEntity;
    }

    public SalaryGradeEntity getGradeEntity() {
        return gradeEntity;
    }

    public SalaryRankEntity getRankEntity() {
        return rankEntity;
    }

    private Long gradeId() {
        return gradeEntity == null ? null : gradeEntity.getGradeIdentity();
    }

    private Long rankId() {
        return rankEntity == null ? null : rankEntity.getRankIdentity();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GradeRankKey that = (GradeRankKey) o;
        return Objects.equals(gradeId(), that.gradeId())
                && Objects.equals(rankId(), that.rankId());
    }

    @Override
    public int hashCode() {
        return Objects.hash(gradeId(), rankId());
    }
}
