/*
 * Supplies the rank ids compared when salary ranks are removed, together with a localized warning
 * that deleting ranks also deletes the related standard table and contrast data.
 */
package kd.swc.hcdm.business.salarystandard.dimensions;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;

/**
 * 薪档对照模板
 */
public class RankComparisonTemplate implements ComparisonTemplate<Long> {

    private final Collection<Long> sources;
    private final Collection<Long> targets;

    public RankComparisonTemplate(List<SalaryStandardEntryEntity> transformData, Set<Long> entityIds,
        Set<Long> preRankIds) {
        // Sources are the ids in transformData that are not in preRankIds, collected into a set so
        // duplicates collapse; for ids 1, 2, 2, 3 with preRankIds {2} the result is {1, 3}.
        this.sources = transformData.stream()
            .map(SalaryStandardEntryEntity::getId)
            .filter(p -> !preRankIds.contains(p))
            .collect(Collectors.toSet());
        // Stored as the caller's own set rather than a copy, so later changes to entityIds show
        // through getTargets.
        this.targets = entityIds;
    }

    @Override
    public Collection<Long> getSources() {
        return sources;
    }

    @Override
    public Collection<Long> getTargets() {
        return targets;
    }

    @Override
    public String warningMessage() {
        return ResManager.loadKDString("删除薪档，将同步删除对应标准表及对照关系的数据，确认继续？",
            "RankComparisonTemplate_1", "swc-hcdm-business", new Object[0]);
    }
}
