/*
 * Comparators for sorting salary standard entities. Contrast data is ordered by row index then sub
 * index, or by the position of its property config id in a given list then sub index. Ranks are
 * ordered by their label's index then rank index. Standard data is ordered by looking up its rank
 * or grade in a supplied map and comparing those indexes. Each returns a plain int difference,
 * where a negative value puts the first argument earlier.
 */
package kd.swc.hcdm.business;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;

/**
 * 薪酬标准排序帮助类
 */
public class SalaryStandardComparator {

    /**
     * 比较器，排序小视图数据DataEntry集合
     */
    static class ContrastDataComparator implements Comparator<ContrastDataEntity> {
        @Override
        public int compare(ContrastDataEntity o1, ContrastDataEntity o2) {
            int o1RowIndex = o1.getRowIndex();
            int o2RowIndex = o2.getRowIndex();
            int o1SubIndex = o1.getSubIndex();
            int o2SubIndex = o2.getSubIndex();
            if (o1RowIndex != o2RowIndex){
                // Row decides first; for rows 2 and 5 this returns -3, and sub index is only
                // compared on equal rows.
                return o1RowIndex - o2RowIndex;
            } else {
                return o1SubIndex - o2SubIndex;
            }
        }
    }

    /**
     * 比较器，排序对比属性DataEntry集合
     */
    static class ContrastDataWithPropComparator implements Comparator<ContrastDataEntity> {

        private List<Long> props;

        public ContrastDataWithPropComparator(List<Long> props) {
            this.props = props;
        }

        @Override
        public int compare(ContrastDataEntity o1, ContrastDataEntity o2) {
            // indexOf gives -1 for an id not in props, so such entries sort before all listed
            // ones; with props [7, 3], id 7 gets 0 and id 3 gets 1, so 7 comes first.
            int o1Index = props.indexOf(o1.getContrastPropConfId());
            int o2Index = props.indexOf(o2.getContrastPropConfId());
            int diff = o1Index - o2Index;
            // Equal positions, including two ids that are both missing, fall back to sub index.
            if (o1Index == o2Index){
                int o1SubIndex = o1.getSubIndex();
                int o2SubIndex = o2.getSubIndex();
                diff = o1SubIndex - o2SubIndex;
            }
            return diff;
        }
    }

    /**
     * 职级比较器
     * 先按标签序号排序，再按职级序号排序
     */
    static class RankComparator implements Comparator<SalaryRankEntity> {
        @Override
        public int compare(SalaryRankEntity o1, SalaryRankEntity o2) {
            // Label index decides first; rank index only orders ranks that share a label index.
            int diff = o1.getRankLabel().getIndex() - o2.getRankLabel().getIndex();
            if (diff == 0){
                diff = o1.getRankIndex() - o2.getRankIndex();
            }
            return diff;
        }
    }

    /**
     * 标准值比较器，按职级排序
     */
    static class StdDataComparatorWithRankIdx implements Comparator<SalaryStdDataEntity> {
        private Map<Long, SalaryRankEntity> rankMap;

        public StdDataComparatorWithRankIdx(Map<Long, SalaryRankEntity> rankMap) {
            this.rankMap = rankMap;
        }

        @Override
        public int compare(SalaryStdDataEntity o1, SalaryStdDataEntity o2) {
            // Both rank identities must be keys of rankMap; a missing one yields null and the next
            // line throws a NullPointerException.
            SalaryRankEntity o1Rank = rankMap.get(o1.getRankIdentity());
            SalaryRankEntity o2Rank = rankMap.get(o2.getRankIdentity());

            // Same ordering as RankComparator, applied to the ranks looked up for each standard
            // data entry.
            int diff = o1Rank.getRankLabel().getIndex() - o2Rank.getRankLabel().getIndex();
            if (diff == 0){
                diff = o1Rank.getRankIndex() - o2Rank.getRankIndex();
            }
            return diff;
        }
    }

    /**
     * 标准值比较器，按薪等序号排序
     */
    static class StdDataComparatorWithGradeIdx implements Comparator<SalaryStdDataEntity> {
        private Map<Long, SalaryGradeEntity> gradeMap;

        public StdDataComparatorWithGradeIdx(Map<Long, SalaryGradeEntity> gradeMap) {
            this.gradeMap = gradeMap;
        }

        @Override
        public int compare(SalaryStdDataEntity o1, SalaryStdDataEntity o2) {
            // Both grade identities must be present in gradeMap, or the index read below throws a
            // NullPointerException.
            SalaryGradeEntity o1Grade = gradeMap.get(o1.getGradeIdentity());
            SalaryGradeEntity o2Grade = gradeMap.get(o2.getGradeIdentity());
            return o1Grade.getGradeIndex() - o2Grade.getGradeIndex();
        }
    }
}
