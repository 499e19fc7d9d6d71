/*
 * Groups, reshapes, fills in and copies salary-standard records, each keyed by an item, grade and
 * rank identity, so that grid screens can read them. Records can be grouped by grade, item, rank
 * or a grade-rank key, in nested maps, or turned into per-row maps of field key to value.
 * Zero-filled records cover item, grade and rank slots that have no data. The two copy methods
 * spread the minimum standard rank's values to the other ranks of each grade. groupByGrade keeps
 * input order, so callers sort first with sortByGradeIndex or sortByRankIndex when row order
 * matters.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForGroup;
import kd.swc.hcdm.common.entity.salarystandard.DynamicFieldIdGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntityKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridFieldSeqEnum;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Description:薪酬标准设置-数据相关辅助类
 */
public class SalaryStdDataHelper {

    /**
     * 按照职等职级为key进行归类
     *
     * @param datalist 待分类的标准数据list
     * @return 已按照职等-职级归类的dataMap
     */
    public static Map<GradeRankKey, List<SalaryStdDataEntity>> groupByGradeRankKey(List<SalaryStdDataEntity> datalist,
                                                                                   Map<Long, SalaryGradeEntity> gradeEntityMap,
                                                                                   Map<Long, SalaryRankEntity> rankEntityMap) {
        // Records that share a grade-rank key collect into one list in input order.
        Map<GradeRankKey, List<SalaryStdDataEntity>> resultMap = new HashMap<>();
        for (SalaryStdDataEntity data : datalist) {
            // A record with grade or rank identity 0 is left out, so it never appears in the
            // result.
            if (data.getGradeIdentity() == 0 || data.getRankIdentity() == 0) {
                continue;
            }
            // The key is built from the entities looked up by identity. An identity missing from
            // either map passes null into the key.
            GradeRankKey key = new GradeRankKey(gradeEntityMap.get(data.getGradeIdentity()), rankEntityMap.get(data.getRankIdentity()));
            if (!resultMap.containsKey(key)) {
                resultMap.put(key, new ArrayList<>());
            }
            resultMap.get(key).add(data);
        }
        return resultMap;
    }

    /**
     * 分组拼装出H表格模式key和数据key的薪酬标准数据
     *
     * @param gradeRankKeyList 全量职等职级key
     * @param gradeRankDataMap 已按照职等-职级key归类的薪酬标准数据
     * @return map
     */
    public static Map<GradeRankKey,Map<String, BigDecimal>> groupDataForTabularFieldKey(List<GradeRankKey> gradeRankKeyList,
                                                                                        Map<GradeRankKey, List<SalaryStdDataEntity>> gradeRankDataMap) {
        // Holds one entry per key in gradeRankKeyList, even where gradeRankDataMap has no records.
        // Such a key maps to an empty map, so the grid still gets a row for it.
        Map<GradeRankKey, Map<String, BigDecimal>> dataMap = Maps.newHashMapWithExpectedSize(gradeRankKeyList.size());
        for (GradeRankKey gradeRankKey : gradeRankKeyList) {
            Map<String, BigDecimal> tempMap = new HashMap<>();
            List<SalaryStdDataEntity> salaryStdDataEntities = gradeRankDataMap.get(gradeRankKey);
            if (salaryStdDataEntities != null) {
                // Every generated field key uses this same prefix, so the keys match the dynamic
                // field ids built elsewhere with the same generator.
                String prefix = "dgdf";
                for (SalaryStdDataEntity stdDataEntity : salaryStdDataEntities) {
                    // Each item gives four field keys that differ only in the sequence code:
                    // salary count, min, middle and max. Two records with the same item under one
                    // grade-rank key produce the same four keys, and the later record's values
                    // overwrite the earlier ones.
                    String salaryCountKey = new DynamicFieldIdGenerationParamForTabular(prefix, stdDataEntity.getItemIdentity(), SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()).generateDataMatchedKey();
                    String minKey = new DynamicFieldIdGenerationParamForTabular(prefix, stdDataEntity.getItemIdentity(), SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()).generateDataMatchedKey();
                    String middleKey = new DynamicFieldIdGenerationParamForTabular(prefix, stdDataEntity.getItemIdentity(), SalaryStdGridFieldSeqEnum.MIDDLE_SEQ.getCode()).generateDataMatchedKey();
                    String maxKey = new DynamicFieldIdGenerationParamForTabular(prefix, stdDataEntity.getItemIdentity(), SalaryStdGridFieldSeqEnum.MAX_SEQ.getCode()).generateDataMatchedKey();
                    tempMap.put(salaryCountKey, stdDataEntity.getSalaryCount());
                    tempMap.put(minKey, stdDataEntity.getMin());
                    tempMap.put(middleKey, stdDataEntity.getMiddle());
                    tempMap.put(maxKey, stdDataEntity.getMax());
                }
            }
            dataMap.put(gradeRankKey, tempMap);
        }
        return dataMap;
    }

    /**
     * 分组拼装出H表格模式key和数据key的薪酬标准数据
     *
     * @param gradeDataMap 全量职等数据
     * @param gradeEntities 职等分录
     * @return GradeKey下数据
     */
    public static Map<Long,Map<String, BigDecimal>> groupDataForGroupItemFieldKey(Map<Long, List<SalaryStdDataEntity>> gradeDataMap,
                                                                                  List<SalaryGradeEntity> gradeEntities) {
        // Builds one row map per grade in gradeEntities order. A grade with no records still gets
        // an empty map.
        Map<Long, Map<String, BigDecimal>> dataMap = Maps.newHashMapWithExpectedSize(gradeEntities.size());
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            Map<String, BigDecimal> tempMap = new HashMap<>();
            List<SalaryStdDataEntity> salaryStdDataEntities = gradeDataMap.get(gradeEntity.getGradeIdentity());
            if (salaryStdDataEntities != null) {
                String prefix = "dgdf";
                for (SalaryStdDataEntity stdDataEntity : salaryStdDataEntities) {
                    // Unlike the tabular keys, these keys also include the rank identity. One
                    // grade row therefore holds item × rank × 4 entries. For example, 2 items and
                    // 3 ranks give 24 values.
                    String salaryCountKey = new DynamicFieldIdGenerationParamForGroup(prefix, stdDataEntity.getItemIdentity(),stdDataEntity.getRankIdentity(), SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()).generateDataMatchedKey();
                    String minKey = new DynamicFieldIdGenerationParamForGroup(prefix, stdDataEntity.getItemIdentity(),stdDataEntity.getRankIdentity() , SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()).generateDataMatchedKey();
                    String middleKey = new DynamicFieldIdGenerationParamForGroup(prefix, stdDataEntity.getItemIdentity(),stdDataEntity.getRankIdentity(), SalaryStdGridFieldSeqEnum.MIDDLE_SEQ.getCode()).generateDataMatchedKey();
                    String maxKey = new DynamicFieldIdGenerationParamForGroup(prefix, stdDataEntity.getItemIdentity(),stdDataEntity.getRankIdentity(), SalaryStdGridFieldSeqEnum.MAX_SEQ.getCode()).generateDataMatchedKey();
                    tempMap.put(salaryCountKey, stdDataEntity.getSalaryCount());
                    tempMap.put(minKey, stdDataEntity.getMin());
                    tempMap.put(middleKey, stdDataEntity.getMiddle());
                    tempMap.put(maxKey, stdDataEntity.getMax());
                }
            }
            dataMap.put(gradeEntity.getGradeIdentity(), tempMap);
        }
        return dataMap;
    }

    /**
     * 将薪酬标准数据按照职等分组
     *
     * @param dataList 薪酬标准数据列表（已排序）
     * @return 按照职等分组后的数据map（有序）
     */
    public static Map<Long, List<SalaryStdDataEntity>> groupByGrade(List<SalaryStdDataEntity> dataList) {
        // LinkedHashMap keeps grades in the order they first appear in dataList, which is why the
        // input is expected to be sorted already. Records inside each list keep their input order.
        return dataList.stream().collect(Collectors.groupingBy(SalaryStdDataEntity::getGradeIdentity,
                LinkedHashMap::new, Collectors.toList()));
    }

    /**
     * 将薪酬标准数据按照职等+项目分组
     * @param stdDataList
     * @return
     */
    public static Map<Long, Map<Long, List<SalaryStdDataEntity>>> groupByGradeItem(List<SalaryStdDataEntity> stdDataList) {
        //按照职等分组
        Map<Long, List<SalaryStdDataEntity>> gradeMap = groupByGrade(stdDataList);
        //新建结果集，标明容量，提高效率
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> result = new LinkedHashMap<>(gradeMap.size());

        // groupByItem uses the default groupingBy map, so the grade order survives but the item
        // order inside each grade does not.
        for (Map.Entry<Long, List<SalaryStdDataEntity>> entry : gradeMap.entrySet()) {
            Long key = entry.getKey();
            List<SalaryStdDataEntity> value = entry.getValue();
            Map<Long, List<SalaryStdDataEntity>> tempMap = groupByItem(value);
            result.put(key, tempMap);
        }
        return result;
    }

    /**
     * 将薪酬标准数据按照职等+项目+职级分组
     * @param stdDataList
     * @return Map<职等id,Map<项目id,Map<职级id,数据>>>
     */
    public static Map<Long, Map<Long,Map<Long,SalaryStdDataEntity>>> groupByGradeItemRank(List<SalaryStdDataEntity> stdDataList) {
        //按照职等+项目分组
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> gradeItemDataMap = groupByGradeItem(stdDataList);
        //新建结果集
        Map<Long, Map<Long, Map<Long, SalaryStdDataEntity>>> result = Maps.newLinkedHashMap();
        //一级key：职等
        for (Map.Entry<Long, Map<Long, List<SalaryStdDataEntity>>> entry : gradeItemDataMap.entrySet()) {
            // computeIfAbsent gives a fresh map, because each grade occurs once in the source map.
            Long gradeId = entry.getKey();
            Map<Long, List<SalaryStdDataEntity>> curGradeItemDataMap = entry.getValue();
            Map<Long, Map<Long, SalaryStdDataEntity>> resultItemMap = result.computeIfAbsent(gradeId, k -> Maps.newHashMap());
            //二级key：项目
            for (Map.Entry<Long, List<SalaryStdDataEntity>> subEntry : curGradeItemDataMap.entrySet()) {
                Long itemId = subEntry.getKey();
                List<SalaryStdDataEntity> rankDatas = subEntry.getValue();
                Map<Long, SalaryStdDataEntity> resultRankMap = resultItemMap.computeIfAbsent(itemId, k -> Maps.newHashMap());
                //三级key：职级
                for (SalaryStdDataEntity rankData : rankDatas) {
                    // Rank is the last key level and holds a single record. If two records share
                    // grade, item and rank, the later one in the list wins.
                    resultRankMap.put(rankData.getRankIdentity(), rankData);
                }
                resultItemMap.put(itemId, resultRankMap);
            }
            result.put(gradeId, resultItemMap);
        }
        return result;
    }

    /**
     * 从标准数据中筛选出指定项目的数据
     * @param itemIdentities
     * @param stdDataEntities
     * @return
     */
    public static List<SalaryStdDataEntity> getByItemIds(Collection<Long> itemIdentities, List<SalaryStdDataEntity> stdDataEntities) {
        // Keeps the input order. An empty itemIdentities gives an empty list.
        return stdDataEntities.stream().filter(o -> itemIdentities.contains(o.getItemIdentity())).collect(Collectors.toList());
    }

    /**
     * Keeps the records whose rank identity is in rankIdentities, in input order.
     */
    public static List<SalaryStdDataEntity> getByRankIds(Collection<Long> rankIdentities, List<SalaryStdDataEntity> stdDataEntities) {
        return stdDataEntities.stream().filter(o -> rankIdentities.contains(o.getRankIdentity())).collect(Collectors.toList());
    }

    /**
     * Splits records by grade and then by rank. Neither level keeps input order, and each
     * innermost list keeps records in input order.
     */
    public static Map<Long, Map<Long, List<SalaryStdDataEntity>>> groupByGradeAndRank(List<SalaryStdDataEntity> itemStdDataEntities) {
        // 根据职等分组
        Map<Long, List<SalaryStdDataEntity>> gradeMap = itemStdDataEntities.stream().collect(Collectors.groupingBy(SalaryStdDataEntity::getGradeIdentity));
        // Sized from the grade count, since there is one entry per grade.
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> resultMap = Maps.newHashMapWithExpectedSize(gradeMap.size());
        // 在根据职级分组
        for (Map.Entry<Long, List<SalaryStdDataEntity>> entry : gradeMap.entrySet()) {
            Map<Long, List<SalaryStdDataEntity>> tempRankMap = entry.getValue().stream().collect(Collectors.groupingBy(SalaryStdDataEntity::getRankIdentity));
            resultMap.put(entry.getKey(), tempRankMap);
        }
        return resultMap;
    }

    /**
     * 将固定工资月规模从最小职级向其他职级复制
     * @param stdDataEntities
     * @param gradeEntities
     * @param rankEntities
     */
    public static void copyFixedSalaryScaleToOtherRank(List<SalaryStdDataEntity> stdDataEntities,
                                                       List<SalaryGradeEntity> gradeEntities,
                                                       List<SalaryRankEntity> rankEntities) {
        //筛选出固定工资月规模项目的数据
        List<SalaryStdDataEntity> fixedSsData = SalaryStdDataHelper.getByItemIds(Collections.singleton(SalaryItemLabelEnum.FIXEDSALARYSCALE.getIdentity()), stdDataEntities);
        //按照职等+职级分组
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> fixedSsDataMap = SalaryStdDataHelper.groupByGradeAndRank(fixedSsData);
        // The fixed-salary-scale record at the minimum standard rank is the source for every other
        // rank in the same grade.
        SalaryRankEntity minStandardRank = GradeRankHelper.getMinStandardRank(rankEntities);
        //将最小职级的数据向其他职级复制
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            // Each grade in gradeEntities is expected to have fixed-salary-scale data at the
            // minimum standard rank, because the lookup on the next line reads its first record
            // directly.
            Map<Long, List<SalaryStdDataEntity>> fixedSsDataOfCurrGrade = fixedSsDataMap.get(gradeEntity.getGradeIdentity());
            // Only the first record at that rank is used as the source.
            SalaryStdDataEntity targetRankData = fixedSsDataOfCurrGrade.get(minStandardRank.getRankIdentity()).get(0);
            for (SalaryRankEntity rankEntity : rankEntities) {
                // The source rank itself is skipped, so its value is never overwritten by itself.
                if (rankEntity.getRankIdentity().equals(minStandardRank.getRankIdentity())) {
                    continue;
                }
                List<SalaryStdDataEntity> tempOtherRankDatas = fixedSsDataOfCurrGrade.get(rankEntity.getRankIdentity());
                // A rank with no record for this grade is left as it is. This method updates
                // existing records and never creates new ones.
                if (CollectionUtils.isNotEmpty(tempOtherRankDatas)) {
                    SalaryStdDataEntity otherRankData = tempOtherRankDatas.get(0);
                    // Only min is copied. Salary count, middle and max of the other ranks keep
                    // their own values. The records are changed in place, so the caller's
                    // stdDataEntities list shows the change.
                    otherRankData.setMin(targetRankData.getMin());
                }
            }
        }
    }

    /**
     * 将不使用职级的项目数据复制到其他职级
     * @param stdDataEntities  标准数据
     * @param gradeEntities    职等
     * @param rankEntities     职级
     * @param itemEntities     项目
     * @return
     */
    public static List<SalaryStdDataEntity> copyNotUseRankItemDataToOtherRank(List<SalaryStdDataEntity> stdDataEntities,
                                                                               List<SalaryGradeEntity> gradeEntities,
                                                                               List<SalaryRankEntity> rankEntities,
                                                                               List<SalaryStdItemEntity> itemEntities) {
        //获取不使用职级的项目
        Set<Long> itemIds = SalaryStdItemHelper.getNotUseRankSalaryItemIds(itemEntities);
        // Holds only the newly created copies. The caller merges them back, because the records
        // they replace are removed from stdDataEntities.
        List<SalaryStdDataEntity> resultList = new ArrayList<>();
        // With no items that skip ranks, nothing is copied and stdDataEntities stays untouched.
        if (CollectionUtils.isEmpty(itemIds)) {
            return resultList;
        }
        // 筛选出只有不使用职级项目的数据
        List<SalaryStdDataEntity> notUseRankItemList = SalaryStdDataHelper.getByItemIds(itemIds, stdDataEntities);
        //按项目分组
        Map<Long, List<SalaryStdDataEntity>> notUseRankItemGroupData = groupByItem(notUseRankItemList);
        // 表格把不使用职级项目的值保存在最小的标准职级上
        SalaryRankEntity minStandardRank = GradeRankHelper.getMinStandardRank(rankEntities);
        //按项目遍历，将每个职等下最小标准职级的数据复制到其他职级
        for (Map.Entry<Long, List<SalaryStdDataEntity>> entry: notUseRankItemGroupData.entrySet()) {
            // All records of one item that does not use ranks, across every grade and rank.
            List<SalaryStdDataEntity> tempItemData = entry.getValue();
            // 得到所有记录，根据职等+职级分组
            Map<Long, Map<Long,List<SalaryStdDataEntity>>> tempItemDataByGradeRank = SalaryStdDataHelper.groupByGradeAndRank(tempItemData);
            for (SalaryGradeEntity gradeEntity : gradeEntities) {
                // Null when this item has no record at all for the grade.
                Map<Long, List<SalaryStdDataEntity>> rankDatas = tempItemDataByGradeRank.get(gradeEntity.getGradeIdentity());
                // A grade with no data for this item at the smallest standard rank gets no copies.
                if (MapUtils.isEmpty(rankDatas) || !rankDatas.containsKey(minStandardRank.getRankIdentity())) {
                    continue;
                }
                //复制的目标数据
                Long targetRankId = minStandardRank.getRankIdentity();
                // May hold more than one record, and each one is copied to every other rank.
                List<SalaryStdDataEntity> targetRankData = rankDatas.get(targetRankId);
                for (SalaryRankEntity rankEntity : rankEntities) {
                    //跳过原本就存在的目标数据
                    if (rankEntity.getRankIdentity().equals(targetRankId)) {
                        // The source rank keeps its own records and is not copied onto itself.
                        continue;
                    }
                    // The copy replaces the rank's earlier data (a copy from the last calculation).
                    List<SalaryStdDataEntity> oldRankData = rankDatas.get(rankEntity.getRankIdentity());
                    if (oldRankData != null) {
                        // Removes this rank's current records for this item and grade from the
                        // caller's list, so the copies added below do not sit beside them.
                        stdDataEntities.removeAll(oldRankData);
                    }
                    // Each rank in rankEntities gets one copy per source record, including ranks
                    // that had no record before. For example, 1 source record and 4 ranks give 3
                    // copies for this grade and item.
                    resultList.addAll(copyDataWithNewRank(targetRankData, rankEntity));
                }
            }

        }
        return resultList;
    }

    /**
     * 将标准数据按照薪酬项目分组
     * @param stdDataEntities 标准数据
     * @return
     */
    public static Map<Long, List<SalaryStdDataEntity>> groupByItem(List<SalaryStdDataEntity> stdDataEntities) {
        // Groups records by item. The map order is unspecified, and each list keeps input order.
        return stdDataEntities.stream().collect(Collectors.groupingBy(SalaryStdDataEntity::getItemIdentity));
    }

    /**
     * 将标准数据按照职级分组
     * @param stdDataEntities
     * @return
     */
    public static Map<Long, List<SalaryStdDataEntity>> groupByRank(List<SalaryStdDataEntity> stdDataEntities) {
        // Groups records by rank. The map order is unspecified, and each list keeps input order.
        return stdDataEntities.stream().collect(Collectors.groupingBy(SalaryStdDataEntity::getRankIdentity));
    }

    /**
     * 将指定薪酬数据复制一份，并设置为指定的职级
     * @param targetRankData
     * @param rankEntity
     * @return
     */
    private static List<SalaryStdDataEntity> copyDataWithNewRank(List<SalaryStdDataEntity> targetRankData, SalaryRankEntity rankEntity) {
        // One new record per source record, in the same order.
        List<SalaryStdDataEntity> result = Lists.newArrayListWithExpectedSize(targetRankData.size());
        for (SalaryStdDataEntity entity : targetRankData) {
            SalaryStdDataEntity newEntity = new SalaryStdDataEntity();
            try {
                // Commons BeanUtils takes the destination first. The new record gets the source's
                // properties, and then only the rank is replaced on the next line.
                BeanUtils.copyProperties(newEntity, entity);
                newEntity.setRankIdentity(rankEntity.getRankIdentity());
            } catch (Exception e) {
            }
            result.add(newEntity);
        }
        return result;
    }


    /**
     * 生成一套空的薪酬标准表数据，数值用0填充
     */
    public static List<SalaryStdDataEntity> createInitStdData(List<Long> itemIdentities,
                                                               List<SalaryGradeEntity> gradeEntities,
                                                               List<SalaryRankEntity> rankEntities) {
        // Builds item × grade × rank records, looping items outermost and ranks innermost. For
        // example, 2 items, 3 grades and 2 ranks give 12 records. An empty input list gives an
        // empty result.
        List<SalaryStdDataEntity> result = new ArrayList<>();
        for (Long itemId : itemIdentities) {
            for (SalaryGradeEntity grade : gradeEntities) {
                for (SalaryRankEntity rank : rankEntities) {
                    SalaryStdDataEntity stdData = new SalaryStdDataEntity(itemId, grade.getGradeIdentity(), rank.getRankIdentity());
                    // All four values start at zero rather than null, so a grid cell built from
                    // them shows 0.
                    stdData.setSalaryCount(BigDecimal.ZERO);
                    stdData.setMin(BigDecimal.ZERO);
                    stdData.setMiddle(BigDecimal.ZERO);
                    stdData.setMax(BigDecimal.ZERO);
                    result.add(stdData);
                }
            }
        }
        return result;
    }



    /**
     * 补全标准数据
     *
     * @param itemIds           需要补全的项目
     * @param gradeEntities     职等
     * @param rankEntities      职级
     * @param stdDataEntities   已有的标准数据（可能有些地方没有数据）
     * @return
     */
    public static List<SalaryStdDataEntity> completeStdData(List<Long> itemIds, List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities, List<SalaryStdDataEntity> stdDataEntities) {
        // 当前已有数据为空
        if (CollectionUtils.isEmpty(stdDataEntities)) {
            // 调用新增初始化新增
            return SalaryStdDataHelper.createInitStdData(itemIds, gradeEntities, rankEntities);
        }
        // 当前已有数据不为空
        List<SalaryStdDataEntity> result = new ArrayList<>();
        // Unless stdDataEntities is empty, the result holds only the newly created filler records,
        // not the existing ones, so the caller adds them to its own data.
        for (Long itemId : itemIds) {
            //1、按照item做数据分组
            Map<Long, List<SalaryStdDataEntity>> itemDataMap = SalaryStdDataHelper.groupByItem(stdDataEntities);
            //2、根据itemId取当前项目已有数据为空
            List<SalaryStdDataEntity> curItemData = itemDataMap.get(itemId);
            if (CollectionUtils.isEmpty(curItemData)) {
                // An item with no data gets a full grade × rank set. Those records then pass
                // through the grade and rank checks below, and every slot is found filled, so
                // nothing is added twice.
                curItemData = SalaryStdDataHelper.createInitStdData(Collections.singletonList(itemId), gradeEntities, rankEntities);
                result.addAll(curItemData);
            }
            //3、按照职等的维度拆解数据
            Map<Long, List<SalaryStdDataEntity>> gradeDataMap = groupByGrade(curItemData);
            for (SalaryGradeEntity gradeEntity : gradeEntities) {
                List<SalaryStdDataEntity> curGradeData = gradeDataMap.get(gradeEntity.getGradeIdentity());
                if (CollectionUtils.isEmpty(curGradeData)) {
                    // A grade with no data for this item gets one record per rank. The continue
                    // skips the rank check, which is not needed for this grade.
                    curGradeData = SalaryStdDataHelper.createInitStdData(Collections.singletonList(itemId), Collections.singletonList(gradeEntity), rankEntities);
                    result.addAll(curGradeData);
                    continue;
                }

                //4、按照职级的维度拆解，并判断已有数据是否有缺失
                Map<Long, List<SalaryStdDataEntity>> curRankDataMap = groupByRank(curGradeData);
                for (SalaryRankEntity rankEntity : rankEntities) {
                    // Only rank slots missing for this item and grade get a zero record. Existing
                    // records are never changed.
                    if (!curRankDataMap.containsKey(rankEntity.getRankIdentity())) {
                        result.addAll(createInitStdData(Collections.singletonList(itemId), Collections.singletonList(gradeEntity), Collections.singletonList(rankEntity)));
                    }
                }
            }

        }
        return result;
    }

    /**
     * 对薪酬标准数据按照职级排序
     *
     * @param datalist 薪酬标准数据
     * @param rankMap  职级实体Map
     */
    public static void sortByRankIndex(List<SalaryStdDataEntity> datalist, Map<Long, SalaryRankEntity> rankMap) {
        // A null or empty list is left untouched. Otherwise the list is sorted in place.
        if (CollectionUtils.isEmpty(datalist)) {
            return;
        }
        datalist.sort(new SalaryStandardComparator.StdDataComparatorWithRankIdx(rankMap));
    }

    /**
     * 对薪酬标准数据按照职等排序
     *
     * @param datalist 薪酬标准数据
     * @param gradeMap 职等实体Map
     */
    public static void sortByGradeIndex(List<SalaryStdDataEntity> datalist, Map<Long, SalaryGradeEntity> gradeMap) {
        // A null or empty list is left untouched. Otherwise the list is sorted in place.
        if (CollectionUtils.isEmpty(datalist)) {
            return;
        }
        datalist.sort(new SalaryStandardComparator.StdDataComparatorWithGradeIdx(gradeMap));
    }

    /**
     * 按照主键构建分组
     *
     * @param stdDatas 薪酬标准数据
     * @return dataRows
     */
    public static Map<SalaryStdDataEntityKey, SalaryStdDataEntity> groupBySalaryStdDataEntityKey(List<SalaryStdDataEntity> stdDatas) {
        // The key is the item, grade and rank identity of each record. If two records share that
        // key, the later one in the list replaces the earlier.
        Map<SalaryStdDataEntityKey, SalaryStdDataEntity> dataValueMap = new HashMap<>(stdDatas.size());
        for (SalaryStdDataEntity data : stdDatas) {
            dataValueMap.put(new SalaryStdDataEntityKey(data.getItemIdentity(), data.getGradeIdentity(), data.getRankIdentity()), data);
        }
        return dataValueMap;
    }

    /**
     * 过滤掉不属于当前薪酬项目的数据
     * @param stdDataEntities
     * @param stdItemEntities
     * @return
     */
    public static List<SalaryStdDataEntity> filterByItem(List<SalaryStdDataEntity> stdDataEntities, List<SalaryStdItemEntity> stdItemEntities) {
        // The item ids come from the standard's item entities. Any record whose item is not among
        // them is dropped, and input order is kept.
        List<Long> allSalaryItemIds = SalaryStdItemHelper.getAllSalaryItemIds(stdItemEntities);
        return stdDataEntities.stream().filter(f -> allSalaryItemIds.contains(f.getItemIdentity())).collect(Collectors.toList());

    }


}
