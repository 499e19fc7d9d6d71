/*
 * Converts salary grade and rank data between a two-level tree of contrast entities (grade
 * parents, rank children), (grade, rank) key pairs and an integer code in which each pair is
 * gradeIndex * carryBit + rankIndex. getGradeRankValueOutboundOfOneRow encodes one row's tree and
 * merges consecutive codes into ranges. getConcatIntervalNamesFromOutBound turns those ranges into
 * text, and getContrastDataEntitiesFromGradeRankOutbound decodes them back into contrast entities
 * with generated keys; both use the carryBit stored in the outbound. The other methods sort, index
 * and filter grade and rank lists, build preset ranks and hand contrast-row deletions to
 * deleteEntData. The only shared state is a static label table, filled once at class load and only
 * read afterwards.
 */
package kd.swc.hcdm.business;

import static java.util.Comparator.comparing;
import static java.util.Comparator.comparingInt;
import static kd.swc.hcdm.business.EntityConverter.stdPkService;
import static kd.swc.hcdm.business.SalaryStandardDeleteEntHelper.deleteEntData;
import static kd.swc.hcdm.common.enums.CalculationMethodEnum.GRADE_RANK;
import static kd.swc.hcdm.common.enums.CalculationMethodEnum.MEDIAN_GEAR;
import static kd.swc.hcdm.common.enums.CalculationMethodEnum.MEDIAN_WIDTH;
import static kd.swc.hcdm.common.enums.ContrastPropLabelEnum.GRADE;
import static kd.swc.hcdm.common.enums.ContrastPropLabelEnum.RANK;
import static kd.swc.hcdm.common.enums.SalaryRankLabelEnum.GEARDIFFERENCE;
import static kd.swc.hcdm.common.enums.SalaryRankLabelEnum.MEDIANVALUE;
import static kd.swc.hcdm.common.enums.SalaryRankLabelEnum.STANDARD;
import static kd.swc.hcdm.common.enums.SalaryRankLabelEnum.WIDTH;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.swc.hcdm.business.SalaryStandardComparator.RankComparator;
import kd.swc.hcdm.common.entity.filter.FilterParam;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValue;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValueOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.FilterParamCompareType;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankOperationKey;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GradeRankHelper {
    /**
     * Maps each calculation method to the rank labels its calculation relies on.
     * getRankByCalMethod reads it and falls back to the GRADE_RANK entry for any method not
     * listed.
     */
    private static final Map<CalculationMethodEnum, SalaryRankLabelEnum[]> calDependOnRankMap = new HashMap<>(4);

    static {
        // GRADE_RANK needs only standard ranks, while the two median methods need the median rank
        // plus either the gear-difference rank or the width rank.
        calDependOnRankMap.put(GRADE_RANK, new SalaryRankLabelEnum[]{STANDARD});
        calDependOnRankMap.put(MEDIAN_GEAR, new SalaryRankLabelEnum[]{MEDIANVALUE, GEARDIFFERENCE});
        calDependOnRankMap.put(MEDIAN_WIDTH, new SalaryRankLabelEnum[]{MEDIANVALUE, WIDTH});
    }

    /**
     * 将薪等列表转为map
     *
     * @param gradeEntities 薪等列表
     * @return gradeIdentity : salaryGradeEntity
     */
    public static Map<Long, SalaryGradeEntity> groupByGradeIdentity(List<SalaryGradeEntity> gradeEntities) {
        // The map is keyed by grade identity; when two grades share an identity, the merge
        // function keeps the later one instead of throwing on the duplicate.
        return gradeEntities.stream()
                .collect(Collectors.toMap(SalaryGradeEntity::getGradeIdentity, Function.identity(), (p1, p2) -> p2));
    }

    /**
     * 将薪级列表转为map
     *
     * @param rankEntities 薪级列表
     * @return rankIdentity : rankEntity
     */
    public static Map<Long, SalaryRankEntity> groupByRankIdentity(List<SalaryRankEntity> rankEntities) {
        // Same as groupByGradeIdentity but for ranks: keyed by rank identity, with later
        // duplicates replacing earlier ones.
        return rankEntities.stream()
                .collect(Collectors.toMap(SalaryRankEntity::getRankIdentity, Function.identity(), (p1, p2) -> p2));
    }

    /**
     * 薪等薪级对照数据实体信息的树形结构
     *
     * @param gradeRankContrastDatas 薪等薪级对照数据实体信息
     * @return 树形结构数据
     */
    public static List<ContrastDataEntity> buildStructureForGradeRank(List<ContrastDataEntity> gradeRankContrastDatas) {
        // 先依次收集出薪等数据（父级）对应的薪级（子级）数据列表，父id->集合
        Map<Long, List<ContrastDataEntity>> childrenDataMap = gradeRankContrastDatas.stream()
                .filter(o -> o.getContrastParentIdentity() > 0).distinct()
                .collect(Collectors.groupingBy(ContrastDataEntity::getContrastParentIdentity));
        // 获取顶层薪等数据列表
        List<ContrastDataEntity> topList = gradeRankContrastDatas.stream()
                .filter(o -> o.getContrastParentIdentity() == 0).distinct().collect(Collectors.toList());
        // Entities with a positive parent identity become children, grouped by that parent
        // identity. Those with parent identity zero are the top-level grades, and any with a
        // negative parent identity appear in neither list. Duplicates, as judged by the entity's
        // equals, are dropped in both streams. Each top node is then linked to the children whose
        // parent identity equals its own contrast identity, keeping their input order.
        for (ContrastDataEntity topData : topList) {
            // The input entities are changed in place; clearing the child list first makes
            // repeated calls on the same objects rebuild the links instead of appending them
            // twice.
            topData.getChildren().clear();
            List<ContrastDataEntity> children = childrenDataMap.get(topData.getContrastIdentity());
            if (children != null) {
                topData.getChildren().addAll(children); // 将薪等的每一个子级薪级放置到薪等的子节点中
            }
        }
        // Only top-level nodes are returned, so a child whose parent identity matches no top node
        // is dropped from the result.
        return topList;
    }

    /**
     * 从树形结构中平铺出需要的所有薪等薪级信息(平级结构)
     *
     * @param gradeRankContrastDatas 树形结构的薪等薪级对照数据实体
     * @return 平铺结构数据
     */
    public static List<ContrastDataEntity> getAllGradeRankFromStructure(
            List<ContrastDataEntity> gradeRankContrastDatas) {
        // Reverses buildStructureForGradeRank one level deep: each grade is followed directly by
        // its own ranks. Two grades with two ranks each give grade1, rank, rank, grade2, rank,
        // rank. Grandchildren are not visited.
        List<ContrastDataEntity> resultList = Lists.newArrayListWithExpectedSize(10);
        for (ContrastDataEntity parent : gradeRankContrastDatas) {
            resultList.add(parent);
            resultList.addAll(parent.getChildren());
        }
        return resultList;
    }

    /**
     * 根据对照数据实体实体,拼装出需要展示的"薪等名称(薪级名称1,薪级名称2)"
     *
     * @param gradeRankContrastData 对照数据实体信息(树形结构)
     * @param gradeEntityMap        用于获取到薪等名称
     * @return 薪等(薪级1,薪级2...)
     */
    public static String concatGradeRankName(List<ContrastDataEntity> gradeRankContrastData,
            Map<Long, SalaryGradeEntity> gradeEntityMap, Map<Long, SalaryRankEntity> rankEntityMap) {
        // Builds text such as G1(R1,R2),G2(R3) from the tree: each grade name is followed by its
        // children's rank names, joined with commas inside brackets. Null or empty input gives an
        // empty string, and a grade without children gives G1(). Every grade and rank contrast
        // value must be a key of the matching map, because the looked-up entity is used directly.
        StringBuilder gradeSb = new StringBuilder();
        if (gradeRankContrastData == null || gradeRankContrastData.size() == 0) {
            return gradeSb.toString();
        }

        for (int i = 0; i < gradeRankContrastData.size(); i++) {
            ContrastDataEntity contrastDataEntity = gradeRankContrastData.get(i);
            gradeSb.append(gradeEntityMap.get(contrastDataEntity.getContrastPropValue()).getGradeName()).append('(');

            List<ContrastDataEntity> childrenList = contrastDataEntity.getChildren();
            List<String> rankNameArray = childrenList.stream()
                    .map(o -> rankEntityMap.get(o.getContrastPropValue()).getRankName()).collect(Collectors.toList());
            String rankNames = StringUtils.join(rankNameArray, ',');
            gradeSb.append(rankNames).append(')');
            // A comma follows every grade except the last one.
            if (gradeRankContrastData.size() > 1 && i < gradeRankContrastData.size() - 1) {
                gradeSb.append(',');
            }
        }
        return gradeSb.toString();
    }

    /**
     * Emits one key per (grade, rank child) pair in tree order; grades with no children add
     * nothing, and empty input gives an empty list. When isUseRank is false, every key carries a
     * null rank, so a grade with three children yields three keys with the same grade and no rank.
     */
    public static List<GradeRankKey> getGradeRankKey(List<ContrastDataEntity> gradeRankContrastData,
            Map<Long, SalaryGradeEntity> gradeEntityMap, Map<Long, SalaryRankEntity> rankEntityMap, boolean isUseRank) {
        List<GradeRankKey> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(gradeRankContrastData)) {
            return result;
        }
        for (ContrastDataEntity contrastData : gradeRankContrastData) {
            List<ContrastDataEntity> list = contrastData.getChildren();
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            for (ContrastDataEntity dataEntity : list) {
                GradeRankKey gradeRankKey = new GradeRankKey(gradeEntityMap.get(contrastData.getContrastPropValue()),
                        isUseRank ? rankEntityMap.get(dataEntity.getContrastPropValue()) : null);
                result.add(gradeRankKey);
            }
        }
        return result;
    }

    /**
     * Walks the tree the same way as the overload above but always looks the rank up, so it
     * matches calling that overload with isUseRank true.
     */
    public static List<GradeRankKey> getGradeRankKey(List<ContrastDataEntity> gradeRankContrastData,
            Map<Long, SalaryGradeEntity> gradeEntityMap, Map<Long, SalaryRankEntity> rankEntityMap) {
        List<GradeRankKey> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(gradeRankContrastData)) {
            return result;
        }
        for (ContrastDataEntity contrastData : gradeRankContrastData) {
            List<ContrastDataEntity> list = contrastData.getChildren();
            if (CollectionUtils.isEmpty(list)) {
                continue;
            }
            for (ContrastDataEntity dataEntity : list) {
                GradeRankKey gradeRankKey = new GradeRankKey(gradeEntityMap.get(contrastData.getContrastPropValue()),
                        rankEntityMap.get(dataEntity.getContrastPropValue()));
                result.add(gradeRankKey);
            }
        }
        return result;
    }

    /**
     * 获取所有的薪等、薪级组合实体关系
     *
     * @param gradeEntities 薪等实体列表
     * @param rankEntities  薪级实体列表
     * @return 薪等、薪级组合实体关系
     */
    public static List<GradeRankKey> getAllGradeRankKeyList(List<SalaryGradeEntity> gradeEntities,
            List<SalaryRankEntity> rankEntities) {
        // Builds the full cross product in grade-major order. Grades G1, G2 and ranks R1, R2, R3
        // give G1R1, G1R2, G1R3, G2R1, G2R2, G2R3: six keys, matching the preset capacity.
        List<GradeRankKey> result = new ArrayList<>(gradeEntities.size() * rankEntities.size());
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            for (SalaryRankEntity rankEntity : rankEntities) {
                // 每一项都是一套薪等薪级对照项
                result.add(new GradeRankKey(gradeEntity, rankEntity));
            }
        }
        return result;
    }

    /**
     * 根据展示参数对所有的薪等、薪级组合被展示的实体关系进行排序
     *
     * @param gradeRankKeyList       待排序的薪等、薪级关系实体项
     * @param displaySalaryGradeSort 展示参数:薪等字段排序
     * @param displaySalaryRankSort  展示参数:薪级字段排序
     */
    public static void sortGradeRankKeyList(List<GradeRankKey> gradeRankKeyList, int displaySalaryGradeSort,
            int displaySalaryRankSort) {
        // Sorts the list in place. When the grade setting asks for no sorting, the method returns
        // at once and the rank setting is not consulted.
        if (!DisplayParamHelper.checkNeedSort(displaySalaryGradeSort)) {
            return;
        }
        // 下面根据条件动态组合使用排序
        Collections.sort(gradeRankKeyList, (o1, o2) -> {
            // The grade index difference decides first, ascending or descending according to the
            // grade setting; rank only breaks ties. Indexes are subtracted, so they must stay
            // small enough not to overflow an int.
            int sum = 0;
            // 首先根据薪等排序
            if (DisplayParamHelper.checkNeedSort(displaySalaryGradeSort)) {
                if (!DisplayParamHelper.checkNeedReverseSort(displaySalaryGradeSort)) {
                    sum += o1.getGradeEntity().getGradeIndex() - o2.getGradeEntity().getGradeIndex();
                } else {
                    sum += o2.getGradeEntity().getGradeIndex() - o1.getGradeEntity().getGradeIndex();
                }
            }

            // 薪等相同时再按薪级排序: 同sortRankList, 标准薪级在前, 特殊薪级在后并保持原有顺序
            if (sum == 0 && DisplayParamHelper.checkNeedSort(displaySalaryRankSort)) {
                // A non-standard rank sorts after a standard one, because Boolean.compare(false,
                // true) is negative. Two non-standard ranks compare equal and, since
                // Collections.sort is stable, keep their existing relative order. Only two
                // standard ranks are compared by rank index. Both keys must carry a non-null rank
                // entity when this point is reached.
                boolean special1 = o1.getRankEntity().getRankLabel() != STANDARD;
                boolean special2 = o2.getRankEntity().getRankLabel() != STANDARD;
                if (special1 || special2) {
                    sum += Boolean.compare(special1, special2);
                } else if (!DisplayParamHelper.checkNeedReverseSort(displaySalaryRankSort)) {
                    sum += o1.getRankEntity().getRankIndex() - o2.getRankEntity().getRankIndex();
                } else {
                    sum += o2.getRankEntity().getRankIndex() - o1.getRankEntity().getRankIndex();
                }
            }
            return sum;
        });
    }

    /**
     * Returns the input list itself when no sort is requested. Otherwise it returns a new list:
     * the standard ranks sorted by RankComparator (reversed when the setting asks for it),
     * followed by every non-standard rank in its original order. The input list itself is not
     * reordered.
     */
    public static List<SalaryRankEntity> sortRankList(List<SalaryRankEntity> rankEntities, int displaySalaryRankSort) {
        if (!DisplayParamHelper.checkNeedSort(displaySalaryRankSort)) {
            return rankEntities;
        }
        List<SalaryRankEntity> nonStandardRanks = Lists.newArrayList(rankEntities);

        List<SalaryRankEntity> standardRanks = getRankByLabel(rankEntities, STANDARD);
        // removeAll drops every element equal to a standard rank, leaving only the non-standard
        // ranks in input order.
        nonStandardRanks.removeAll(standardRanks);
        if (!DisplayParamHelper.checkNeedReverseSort(displaySalaryRankSort)) {
            standardRanks.sort(new RankComparator());
        } else {
            standardRanks.sort(new RankComparator().reversed());
        }
        standardRanks.addAll(nonStandardRanks);
        return standardRanks;
    }

    /**
     * 根据展示参数对薪等列表进行排序
     *
     * @param gradeEntities          待排序的薪等实体
     * @param displaySalaryGradeSort 展示参数:薪等字段排序
     */
    public static List<SalaryGradeEntity> sortGradeList(List<SalaryGradeEntity> gradeEntities,
            int displaySalaryGradeSort) {
        // Sorts the given list in place by grade index, ascending or descending per the setting,
        // and returns that same list. With no sort requested, the list is returned untouched.
        if (!DisplayParamHelper.checkNeedSort(displaySalaryGradeSort)) {
            return gradeEntities;
        }

        if (!DisplayParamHelper.checkNeedReverseSort(displaySalaryGradeSort)) {
            gradeEntities.sort(comparingInt(SalaryGradeEntity::getGradeIndex));

            return gradeEntities;
        }

        gradeEntities.sort(comparingInt(SalaryGradeEntity::getGradeIndex).reversed());
        return gradeEntities;
    }

    /**
     * 将薪等实体映射成map
     *
     * @param gradeEntities 薪等实体
     * @return 薪等名称:薪等id
     */
    public static Map<String, Long> gradeGroupByName(List<SalaryGradeEntity> gradeEntities) {
        // Maps name to identity. putIfAbsent keeps the first grade seen for a repeated name,
        // unlike groupByGradeIdentity, which keeps the last grade for a repeated identity.
        Map<String, Long> dataMap = new HashMap<>(gradeEntities.size());
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            dataMap.putIfAbsent(gradeEntity.getGradeName(), gradeEntity.getGradeIdentity());
        }
        return dataMap;
    }

    /**
     * 将薪级实体映射成map
     *
     * @param rankEntities 薪级实体
     * @return map
     */
    public static Map<String, Long> rankGroupByName(List<SalaryRankEntity> rankEntities) {
        // Same as gradeGroupByName but for ranks: the first rank with a given name wins.
        Map<String, Long> dataMap = new HashMap<>(rankEntities.size());
        for (SalaryRankEntity rankEntity : rankEntities) {
            dataMap.putIfAbsent(rankEntity.getRankName(), rankEntity.getRankIdentity());
        }
        return dataMap;
    }

    /**
     * 根据薪等名称从gradeEntities列表中获取到对应的薪等实体
     *
     * @param gradeEntities 薪等实体列表
     * @param gradeName     薪等名称
     * @return 薪等实体
     */
    public static SalaryGradeEntity getGradeByName(List<SalaryGradeEntity> gradeEntities, String gradeName) {
        // Linear scan that returns the first grade whose name equals gradeName, or null when none
        // matches. Each grade must have a non-null name, because equals is called on it.
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            if (gradeEntity.getGradeName().equals(gradeName)) {
                return gradeEntity;
            }
        }
        return null;
    }

    /**
     * 获取明细折叠为1行时用于显示的薪级数据
     *
     * @param param 薪级数据
     * @return 薪级列表
     */
    public static List<SalaryRankEntity> getDisplayRankListForGroupItem(SalaryRankQueryParam param) {
        // SalaryRankOperationKeyMapping picks the operation for this query, and
        // SalaryRankOperationFunction applies it to the query's own rank list; this method adds no
        // filtering of its own.
        SalaryRankOperationKey operationKey = SalaryRankOperationKeyMapping
                .getDisplayRankOperationKeyForGroupItem(param);
        return SalaryRankOperationFunction.invokeFunction(param.getSalaryRankList(), operationKey);
    }

    /**
     * 获取参与计算薪级数据 薪级显示为明细展示为1行（列表）时的计算薪级（用来计算的薪级数据）
     *
     * @param param 查询参数
     * @return 计算薪级
     */
    public static List<SalaryRankEntity> getCalcRankListForGroupItem(SalaryRankQueryParam param) {
        // Uses the same two-step lookup as getDisplayRankListForGroupItem but asks for the
        // calculation operation key, so the display and calculation rank lists can differ for the
        // same query.
        SalaryRankOperationKey operationKey = SalaryRankOperationKeyMapping
                .getCalcRankOperationKeyForGroupItem(param);
        return SalaryRankOperationFunction.invokeFunction(param.getSalaryRankList(), operationKey);
    }

    /**
     * 将薪等薪级对应的区间数字的表达 转换成 薪等薪级对照项实体
     *
     * @param bound         结果集
     * @param gradeEntities 所有的薪等
     * @param rankEntities  所有的薪级
     * @param isUseRank     是否使用薪级求值
     * @return 各个薪等对应的薪级
     */
    public static List<ContrastDataEntity> getContrastDataEntitiesFromGradeRankOutbound(GradeRankValueOutbound bound,
            List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities, Boolean isUseRank) {
        // Decodes ranges of codes gradeIndex * carryBit + rankIndex back into contrast entities.
        // Grades are looked up by index among all grades, but ranks only among standard ranks, so
        // a code pointing at a special rank's index finds no rank.
        int rowIndex = bound.getRowIndex();
        int carryBit = bound.getCarryBit();
        Map<Integer, SalaryGradeEntity> gradeMapByIndexAsc = gradeMapByIndexAsc(gradeEntities);
        Map<Integer, SalaryRankEntity> rankMapByIndexAsc = rankMapByIndexAsc(
                getRankByLabel(rankEntities, STANDARD));

        /*
         * 建立 薪等与薪级 的对应关系 一个薪等 对应 多个薪级
         */
        Map<Long, List<Long>> gradeRankRelMap = new HashMap<>(gradeMapByIndexAsc.size());
        List<GradeRankValue> valueList = bound.getValueList();
        for (GradeRankValue gradeRankValue : valueList) {
            int beginValue = gradeRankValue.getBeginValue();
            int endValue = gradeRankValue.getEndValue();
            int step;
            boolean useRank;
            // A null isUseRank counts as false.
            if (isUseRank != null && isUseRank) {
                // 使用薪级求值，步长为1，要过滤掉 薪级索引为0的 值
                step = 1;
                useRank = true;
            } else {
                // 不使用薪级求值，步长为进位数
                step = carryBit;
                useRank = false;
            }

            // Example with carryBit 4 and the range 5..10. Using ranks, i runs from 5 to 10 and
            // skips 8, giving grade 1 with ranks 1, 2, 3 and grade 2 with ranks 1, 2. Without
            // ranks, i takes only 5 and 9, so each visited code keeps rank index 5 % 4 = 1.
            for (int i = beginValue; i <= endValue; i = i + step) {
                int gradeIndex = i / carryBit;
                int rankIndex = i % carryBit;
                // Rank index 0 is the grade-only slot of a code, not a real rank, so it is skipped
                // when walking rank by rank.
                if (useRank && rankIndex == 0) {
                    continue;
                }
                SalaryGradeEntity grade = gradeMapByIndexAsc.get(gradeIndex);
                // Codes whose grade index matches no grade are ignored entirely.
                if (grade == null) {
                    continue;
                }
                Long gradeIdentity = grade.getGradeIdentity();
                List<Long> relList = gradeRankRelMap.get(gradeIdentity);
                if (relList == null) {
                    relList = new ArrayList<>(10);
                }
                SalaryRankEntity salaryRankEntity = rankMapByIndexAsc.get(rankIndex);
                // The grade is recorded even when no rank matches, leaving an empty list that
                // createContrastData later fills with the rank of index 1. The contains check
                // keeps each rank once per grade, even when ranges overlap.
                if (salaryRankEntity != null && !relList.contains(salaryRankEntity.getRankIdentity())) {
                    relList.add(salaryRankEntity.getRankIdentity());
                }
                gradeRankRelMap.put(gradeIdentity, relList);
            }
        }

        // The map is keyed by grade identity only, and its order is not used, because
        // createContrastData walks gradeEntities instead.
        return createContrastData(gradeRankRelMap, rowIndex, gradeEntities, rankMapByIndexAsc);
    }

    /**
     * Emits entities in the order of gradeEntities, skipping grades absent from the map; for each
     * kept grade, its rank entries come first and the grade entry follows. Grade keys come from
     * one batch sized to the map and are consumed in order through the counter i. Each grade gets
     * its own batch of keys for its ranks.
     */
    private static List<ContrastDataEntity> createContrastData(Map<Long, List<Long>> gradeRankRelMap, int rowIndex,
            List<SalaryGradeEntity> gradeEntities, Map<Integer, SalaryRankEntity> rankMapByIndexAsc) {
        List<ContrastDataEntity> contrastDataEntities = new ArrayList<>(10);

        SalaryStandardCreatePkService pkService = new SalaryStandardCreatePkService();
        long[] genGradePk = pkService.genEntPkByTime(gradeRankRelMap.size());

        // i 为已处理的薪等个数，用于依次取薪等主键
        int i = 0;
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            Long gradeId = gradeEntity.getGradeIdentity();
            // 是否 属于 此薪等的 薪级
            List<Long> rankIds = gradeRankRelMap.get(gradeId);
            if (rankIds != null) {
                // 薪级 不能为空 ，为空 就设为 第一级
                if (rankIds.isEmpty()) {
                    // Precondition: if any grade ended up with no rank, a standard rank with index
                    // 1 must exist in rankMapByIndexAsc.
                    rankIds.add(rankMapByIndexAsc.get(1).getRankIdentity());
                }
                // 属于 此薪等 则 收集此薪等 和 下面的 薪级
                long pkId = genGradePk[i];
                long[] genRankPk = pkService.genEntPkByTime(rankIds.size());
                int j = 0;
                for (Long rankId : rankIds) {
                    // Arguments evaluate left to right, so genRankPk[j] is read before ++j runs.
                    // The first rank takes key slot 0 and sub index 1, the second takes key slot 1
                    // and sub index 2. Each rank points to its grade's key as parent, which is how
                    // buildStructureForGradeRank later links them.
                    contrastDataEntities.add(createRankContrastData(genRankPk[j], pkId, rankId, rowIndex, ++j));
                }

                i++;
                // i is incremented first, so grades are numbered 1, 2, 3 in the order they are
                // emitted. The grade entry uses the same key its ranks received as their parent.
                contrastDataEntities.add(createGradeContrastData(pkId, gradeId, rowIndex, i));
            }
        }

        return contrastDataEntities;
    }

    /**
     * Rank entry: the parent is the owning grade's key, the contrast value is the rank identity,
     * and the label is RANK.
     */
    private static ContrastDataEntity createRankContrastData(long pkId, long parentId, Long rankId, int rowIndex,
            int subIndex) {
        return new ContrastDataEntity(pkId, parentId, null, rankId, rowIndex, subIndex, RANK);
    }

    /**
     * Grade entry: no parent, the contrast value is the grade identity, and the label is GRADE.
     */
    private static ContrastDataEntity createGradeContrastData(long pkId, Long gradeId, int rowIndex, int subIndex) {
        return new ContrastDataEntity(pkId, null, null, gradeId, rowIndex, subIndex, GRADE);
    }

    /**
     * Maps index to grade. For a repeated index, the stable sort and the old-value merge keep the
     * grade that came earliest in the input. The sort does not order the resulting HashMap.
     */
    private static Map<Integer, SalaryGradeEntity> gradeMapByIndexAsc(List<SalaryGradeEntity> gradeEntities) {
        return gradeEntities.stream().sorted(comparing(SalaryGradeEntity::getGradeIndex))
                .collect(Collectors.toMap(SalaryGradeEntity::getGradeIndex, Function.identity(),
                        (oldValue, newValue) -> oldValue));
    }

    /**
     * Same as gradeMapByIndexAsc but for ranks: for a repeated index, the earliest rank in the
     * input wins.
     */
    private static Map<Integer, SalaryRankEntity> rankMapByIndexAsc(List<SalaryRankEntity> rankEntities) {
        return rankEntities.stream().sorted(comparing(SalaryRankEntity::getRankIndex))
                .collect(Collectors.toMap(SalaryRankEntity::getRankIndex, Function.identity(),
                        (oldValue, newValue) -> oldValue));
    }

    /**
     * 根据rowIndexes删除标签为薪等、薪级的对照数据
     *
     * @param coll       行数据集合
     * @param rowIndexes 需要删除薪等薪级列表索引x坐标集合
     */
    public static void deleteSpecialContrastDataByRowIndex(DynamicObjectCollection coll, List<Integer> rowIndexes) {
        // Passes deleteEntData a row-index filter over rowIndexes and a label filter over the enum
        // names of GRADE and RANK. Contrast rows with other labels do not match the label filter,
        // unlike in deleteContrastDataByRowIndex.
        FilterParam<List<Integer>> indexFilter = new FilterParam<>("rowindex", FilterParamCompareType.IN, rowIndexes);
        List<String> labelList = new ArrayList<>(2);
        labelList.add(ContrastPropLabelEnum.GRADE.name());
        labelList.add(ContrastPropLabelEnum.RANK.name());
        FilterParam<List<String>> labelFilter = new FilterParam<>("contrastproplabel", FilterParamCompareType.IN,
                labelList);
        FilterParam<?>[] filters = {indexFilter, labelFilter};
        deleteEntData(coll, filters);
    }

    /**
     * 根据rowIndexes删除这些行的全部对照数据
     *
     * @param coll       行数据集合
     * @param rowIndexes 需要删除薪等薪级列表索引x坐标集合
     */
    public static void deleteContrastDataByRowIndex(DynamicObjectCollection coll, List<Integer> rowIndexes) {
        // Filters by row index only, so contrast rows with any label on those rows match.
        FilterParam<List<Integer>> indexFilter = new FilterParam<>("rowindex", FilterParamCompareType.IN, rowIndexes);
        FilterParam<?>[] filters = {indexFilter};
        deleteEntData(coll, filters);
    }

    /**
     * Maps rank index to rank name; for a repeated index, the first rank in list order wins.
     */
    public static Map<Integer, String> getRankIndexNameMap(List<SalaryRankEntity> rankEntities) {
        return rankEntities.stream().collect(Collectors.toMap(SalaryRankEntity::getRankIndex,
                SalaryRankEntity::getRankName, (oldValue, newValue) -> oldValue));
    }

    /**
     * Maps grade index to grade name with the same first-wins rule; both maps feed
     * getGradeRankStr.
     */
    public static Map<Integer, String> getGradeIndexNameMap(List<SalaryGradeEntity> gradeEntities) {
        return gradeEntities.stream().collect(Collectors.toMap(SalaryGradeEntity::getGradeIndex,
                SalaryGradeEntity::getGradeName, (oldValue, newValue) -> oldValue));
    }

    /**
     * @param gradeEntityMap       一个薪级体系的所有薪等（Map）
     * @param rankEntityMap        一个薪级体系的所有薪级（Map）
     * @param contrastDataEntities 某个薪等对应的薪级信息（List）
     * @return 对照项实体分布
     */
    public static GradeRankValueOutbound getGradeRankValueOutboundOfOneRow(
            Map<Long, SalaryGradeEntity> gradeEntityMap,
            Map<Long, SalaryRankEntity> rankEntityMap, List<ContrastDataEntity> contrastDataEntities) {
        // Encodes one row in four steps: build the grade-rank tree, reduce it to grade identity to
        // rank identities, turn each pair into gradeIndex * carryBit + rankIndex, then merge the
        // sorted codes into ranges.
        GradeRankValueOutbound bound = new GradeRankValueOutbound();
        // carryBit is one more than the rank count, so rank index 0 stays free for a grade with no
        // rank. With 3 ranks it is 4, and grade 2 rank 3 encodes as 11, which decodes back as 11 /
        // 4 = 2 and 11 % 4 = 3. Rank indexes must stay below carryBit, or they spill into the
        // grade part.
        int carryBit = rankEntityMap.size() + 1;
        bound.setCarryBit(carryBit);

        // 构造出薪等-薪级的树形结构
        List<ContrastDataEntity> gradeRankStruct = buildStructureForGradeRank(contrastDataEntities);
        // 将结构转换为 id 结构
        Map<Long, List<Long>> gradeRankIdentityMap = getIdentityStruct(gradeRankStruct);
        List<Integer> valueList = calGradeRankValue(gradeRankIdentityMap, gradeEntityMap, rankEntityMap, carryBit);
        // 合并结果集，连续的值合并为区间
        List<GradeRankValue> gradeRankValues = makeGradeRankValue(carryBit, valueList);
        bound.getValueList().addAll(gradeRankValues);
        return bound;
    }

    /**
     * Maps a grade's contrast value to the contrast values of its rank children. If a grade
     * appears twice in the tree, only the last list put is kept.
     */
    private static Map<Long, List<Long>> getIdentityStruct(List<ContrastDataEntity> gradeRankStruct) {
        Map<Long, List<Long>> map = Maps.newHashMapWithExpectedSize(gradeRankStruct.size());
        for (ContrastDataEntity contrastDataEntity : gradeRankStruct) {
            Long gradeId = contrastDataEntity.getContrastPropValue();
            List<Long> rankIds = contrastDataEntity.getChildren().stream().map(ContrastDataEntity::getContrastPropValue)
                    .collect(Collectors.toList());
            map.put(gradeId, rankIds);
        }
        return map;
    }

    /**
     * Merges sorted codes into inclusive ranges. Neighbours differing by 0 or 1 stay in one range,
     * and so do neighbours differing by 2 whose midpoint is a multiple of carryBit, because that
     * midpoint is a grade-only slot rather than a missing rank. With carryBit 4, codes 5, 6, 7, 9,
     * 14 give 5..9 and 14..14. An empty list gives no ranges.
     */
    private static List<GradeRankValue> makeGradeRankValue(int carryBit, List<Integer> valueList) {
        List<GradeRankValue> boundValueList = new ArrayList<>(valueList.size());

        // Sorts the caller's list in place; calGradeRankValue's output arrives in hash-map order.
        Collections.sort(valueList);
        int beginValue = 0;
        int size = valueList.size();

        // A single code becomes a one-value range; the loop below needs at least two values.
        if (size == 1) {
            boundValueList.add(new GradeRankValue(valueList.get(0), valueList.get(0)));
            return boundValueList;
        }

        for (int i = 0; i < size - 1; i++) {
            Integer small = valueList.get(i);
            Integer large = valueList.get(i + 1);
            // Zero marks a range not yet started. Once set, beginValue is only ever replaced by
            // the next value when a range closes.
            if (beginValue == 0) {
                beginValue = small;
            }
            // 差值大于2，或差值为2但中间跳过的值不是薪级索引为0的值时，两值不连续，不合并
            if (large - small > 2 || ((large - small == 2) && (((large + small) / 2) % carryBit != 0))) {
                // 如果相邻两值无法合并 则合并前面的
                boundValueList.add(new GradeRankValue(beginValue, small));
                // 从后一个值开始新的区间
                beginValue = large;
            }
            // On the last pair, the open range is closed at the final value, whether or not the
            // check above has just started a new range there.
            if (i == valueList.size() - 2) {
                // 如果是最后一个，上面的逻辑不会进来了，就把这个值也加进去
                boundValueList.add(new GradeRankValue(beginValue, large));
            }
        }
        return boundValueList;
    }

    /**
     * 计算薪等薪级对照项 返回 每一个薪等薪级总数字对应高低位的 所有总数字拼成的List
     *
     * @param gradeRankIdentityMap key gradeIdentity -> valueList rankIdentity
     * @return 所有总数字拼成的List
     */
    private static List<Integer> calGradeRankValue(
            Map<Long, List<Long>> gradeRankIdentityMap, Map<Long, SalaryGradeEntity> gradeMap,
            Map<Long, SalaryRankEntity> rankMap, int carryBit) {
        // Builds one code per (grade, rank) pair. A null gradeMap, or a grade missing from it,
        // contributes nothing. A grade with no rank ids contributes its grade-only code gradeIndex
        // * carryBit. Ranks missing from rankMap or with a negative index are skipped, so a grade
        // whose ranks are all skipped contributes nothing at all.
        List<Integer> valueList = new ArrayList<>(10);

        for (Map.Entry<Long, List<Long>> entry : gradeRankIdentityMap.entrySet()) {
            Long gradeId = entry.getKey();
            if (gradeMap == null || gradeMap.get(gradeId) == null) {
                continue;
            }
            Integer gradeIndex = gradeMap.get(gradeId).getGradeIndex();
            // 当前薪等的乘数
            int value = gradeIndex * carryBit;

            List<Long> rankIdList = entry.getValue();
            // 无薪级，薪等转换后的乘数即为所求
            if (rankIdList.isEmpty()) {
                valueList.add(value);
                continue;
            }

            for (Long rankId : rankIdList) {
                if (rankMap.get(rankId) == null || rankMap.get(rankId).getRankIndex() < 0) {
                    continue;
                }
                Integer rankIndex = rankMap.get(rankId).getRankIndex();
                valueList.add(value + rankIndex);
            }
        }

        return valueList;
    }

    /**
     * Decodes both ends of a range into names. With carryBit 4, range 5..11 splits into grade 1
     * rank 1 and grade 2 rank 3, and becomes begin grade name plus begin rank name, a tilde, then
     * end grade name plus end rank name, with no separator between grade and rank. Rank names are
     * added only when isUseRank is true. Any name missing from its map, such as for rank index 0,
     * is left out.
     */
    public static String getGradeRankStr(GradeRankValue value, int carryBit, Map<Integer, String> gradeIndexNameMap,
            Map<Integer, String> rankIndexNameMap, boolean isUseRank) {
        int beginValue = value.getBeginValue();
        int endValue = value.getEndValue();
        int gradeBeginIndex = beginValue / carryBit;
        int rankBeginIndex = beginValue % carryBit;
        int gradeEndIndex = endValue / carryBit;
        int rankEndIndex = endValue % carryBit;

        StringBuilder begin = new StringBuilder();
        StringBuilder end = new StringBuilder();
        String beginGradeName = gradeIndexNameMap.get(gradeBeginIndex);
        if (SWCStringUtils.isNotEmpty(beginGradeName)) {
            begin.append(beginGradeName);
        }
        String endGradeName = gradeIndexNameMap.get(gradeEndIndex);
        if (SWCStringUtils.isNotEmpty(endGradeName)) {
            end.append(endGradeName);
        }
        String beginRankName = rankIndexNameMap.get(rankBeginIndex);
        if (SWCStringUtils.isNotEmpty(beginRankName) && isUseRank) {
            begin.append(beginRankName);
        }
        String endRankName = rankIndexNameMap.get(rankEndIndex);
        if (SWCStringUtils.isNotEmpty(endRankName) && isUseRank) {
            end.append(endRankName);
        }

        return String.format("%s~%s", begin.toString(), end.toString());
    }

    /**
     * Joins the text of every range in the outbound with commas, decoding each with the outbound's
     * own carryBit; an outbound with no ranges gives an empty string.
     */
    public static String getConcatIntervalNamesFromOutBound(GradeRankValueOutbound outbound,
            Map<Integer, String> gradeIndexNameMap, Map<Integer, String> rankIndexNameMap, boolean isUseRank) {
        StringBuilder sb = new StringBuilder();
        for (GradeRankValue gradeRankValue : outbound.getValueList()) {
            String gradeRankStr = getGradeRankStr(gradeRankValue, outbound.getCarryBit(), gradeIndexNameMap,
                    rankIndexNameMap, isUseRank);
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(gradeRankStr);
        }
        return sb.toString();
    }

    /**
     * Returns the lowest-index standard rank, or null when there is none; ranks with other labels
     * are ignored.
     */
    public static SalaryRankEntity getMinStandardRank(List<SalaryRankEntity> originalRankList) {
        List<SalaryRankEntity> sortedStandardRanks = originalRankList.stream()
                .filter(o -> o.getRankLabel() == STANDARD)
                .sorted((o1, o2) -> o1.getRankIndex() - o2.getRankIndex()).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(sortedStandardRanks)) {
            return null;
        }
        return sortedStandardRanks.get(0);
    }

    /**
     * Returns the highest-index standard rank; the list must contain at least one standard rank.
     */
    public static SalaryRankEntity getMaxStandardRank(List<SalaryRankEntity> originalRankList) {
        List<SalaryRankEntity> sortedStandardRanks = originalRankList.stream()
                .filter(o -> o.getRankLabel() == STANDARD)
                .sorted((o1, o2) -> o1.getRankIndex() - o2.getRankIndex()).collect(Collectors.toList());
        return sortedStandardRanks.get(sortedStandardRanks.size() - 1);
    }

    /**
     * Keeps the ranks whose label is among the given labels, in input order; with no labels given,
     * the result is empty.
     */
    public static List<SalaryRankEntity> getRankByLabel(List<SalaryRankEntity> originalRankList,
            SalaryRankLabelEnum... labelEnums) {
        List<SalaryRankLabelEnum> labelEnumList = Arrays.asList(labelEnums);
        return originalRankList.stream()
                .filter(o -> labelEnumList.contains(o.getRankLabel()))
                .collect(Collectors.toList());
    }

    /**
     * Returns false for null or empty input and true when there are two or more ranks. A single
     * rank counts only when its user-set flag is positive, so the lone preset from
     * getPresetRankOfSalaryCount, whose flag is 0, gives false.
     */
    public static boolean checkUserSetRank(List<SalaryRankEntity> rankEntities) {
        if ((rankEntities == null) || rankEntities.isEmpty()) {
            return false;
        }

        return rankEntities.size() != 1 || rankEntities.get(0).getRankIsUserSet() > 0;
    }

    /**
     * Appends a fixed suffix to the caller's page id, so each page gets its own grid page id.
     */
    public static String getGradeRankGridPageId(String pageId) {
        return pageId + "hcdm_stdgraderankform";
    }

    /**
     * Linear scan that returns the first grade with that index, or null.
     */
    public static SalaryGradeEntity getGradeByIndex(int index, List<SalaryGradeEntity> gradeList) {
        for (SalaryGradeEntity gradeEntity : gradeList) {
            if (gradeEntity.getGradeIndex() == index) {
                return gradeEntity;
            }
        }

        return null;
    }

    /**
     * Salary-count standards get one preset rank, broadband standards get the special ranks, and
     * every other type gets an empty list. The single-rank and empty results are immutable, so
     * callers must copy them before adding.
     */
    public static List<SalaryRankEntity> getPresetRanks(SalaryStandardTypeEnum type) {
        if (type == SalaryStandardTypeEnum.SALARYCOUNT) {
            return getPresetRankOfSalaryCount();
        } else if (type == SalaryStandardTypeEnum.BROADBAND) {
            return getPresetRankOfBroadBand();
        }
        return Collections.emptyList();
    }

    /**
     * Draws a fresh key from the shared stdPkService on every call, so two calls give ranks with
     * different identities. The rank is standard, has index 1 and name A, and is marked
     * system-preset and not user-set.
     */
    private static List<SalaryRankEntity> getPresetRankOfSalaryCount() {
        long[] ids = stdPkService.genEntPkByTime(1);
        SalaryRankEntity entity = new SalaryRankEntity();
        entity.setRankIdentity(ids[0]);
        entity.setRankIndex(1);
        entity.setRankLabel(STANDARD);
        entity.setRankName("A");
        entity.setRankIsUserSet(0);
        entity.setRankIsSysPreSet(1);
        return Collections.singletonList(entity);
    }

    /**
     * Creates one rank per special label, in the order the enum supplies. Index, identity and
     * localized name all come from the label, so identities repeat across calls, unlike the
     * salary-count preset.
     */
    private static List<SalaryRankEntity> getPresetRankOfBroadBand() {
        List<SalaryRankEntity> result = new ArrayList<>(10);
        List<SalaryRankLabelEnum> specialRanks = SalaryRankLabelEnum.getSpecialRankOrderByIndex();
        for (SalaryRankLabelEnum label : specialRanks) {
            SalaryRankEntity entity = new SalaryRankEntity();
            entity.setRankIndex(label.getIndex());
            entity.setRankLabel(label);
            entity.setRankName(label.getI18nName().loadKDString());
            entity.setRankIsUserSet(0);
            entity.setRankIsSysPreSet(1);
            entity.setRankIdentity(label.getIdentity());
            result.add(entity);
        }
        return result;
    }

    /**
     * Rank input is required only for broadband standards; because equals is called on the enum
     * constant, a null type gives false.
     */
    public static boolean getRankMustInput(SalaryStandardBaseEntity baseEntity) {
        SalaryStandardTypeEnum type = baseEntity.getType();
        return SalaryStandardTypeEnum.BROADBAND.equals(type);
    }

    /**
     * Uses the label table to keep only the ranks a calculation method needs. An unlisted method,
     * including null (HashMap allows null lookups), falls back to standard ranks.
     */
    public static List<SalaryRankEntity> getRankByCalMethod(List<SalaryRankEntity> ranks,
            CalculationMethodEnum calcMethod) {
        SalaryRankLabelEnum[] salaryRankLabelEnums = calDependOnRankMap.get(calcMethod);
        if (salaryRankLabelEnums == null) {
            salaryRankLabelEnums = calDependOnRankMap.get(GRADE_RANK);
        }
        return getRankByLabel(ranks, salaryRankLabelEnums);
    }

    /**
     * Collects the identities of the given ranks into a set, so repeated identities collapse.
     */
    public static Set<Long> getRankIdSet(List<SalaryRankEntity> stdRanks) {
        return stdRanks.stream().map(SalaryRankEntity::getRankIdentity).collect(Collectors.toSet());
    }
}
