/*
 * Builds and reconciles the contrast data of a salary standard, where each entry belongs to a row
 * and to a contrast prop, and carries a selected value id. The Cartesian methods turn each row's
 * standard prop values into every combination of one value per prop, then cross those combinations
 * with the row's grade/rank keys. The merge path has three steps. contrastRowDataMerge groups
 * entries by row and reduces each complete row to per-prop value lists plus a grade/rank tree.
 * contrastRowDataCompare then drops rows that duplicate or are contained in another row, moving
 * grade/rank data into the row that survives. Finally, syncContrEntWithMergedResult writes the
 * surviving rows back to the form model. queryFromDb and createMulBaseDynamicObject load the
 * referenced base data and wrap it as rows of a multi-basedata field.
 */
package kd.swc.hcdm.business;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.property.MulBasedataProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.business.vo.salarystandard.ContrastRowDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastCartesianItemEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * Stateless: every method is static, and each works only on the lists and maps it is given,
 * mutating some of them in place.
 */
public class ContrastDataHelper {

    /**
     * Keeps the entries whose label is one of the given labels, in their original order; called
     * with no labels, it returns an empty list.
     */
    public static List<ContrastDataEntity> getContrastDataByLabel(List<ContrastDataEntity> contrastDataEntities, ContrastPropLabelEnum... labels) {
        List<ContrastPropLabelEnum> labelEnumList = Arrays.asList(labels);
        return contrastDataEntities.stream().filter(o -> labelEnumList.contains(o.getContrastPropLabelEnum())).collect(Collectors.toList());
    }

    /**
     * 有序对比项
     * @param contrastDataEntities
     */
    public static List<ContrastDataEntity> sortByIndex(List<ContrastDataEntity> contrastDataEntities){
        // Sorts the given list in place and returns the same instance, not a copy.
        Collections.sort(contrastDataEntities, new SalaryStandardComparator.ContrastDataComparator());
        return contrastDataEntities;
    }

    public static void sortByPropAndSubIndex(List<ContrastDataEntity> contrastDataEntities, List<Long> props){
        // Sorts in place using a comparator built from the prop id list; contrastRowDataMerge
        // relies on this so that every row lists its props in the same order.
        contrastDataEntities.sort(new SalaryStandardComparator.ContrastDataWithPropComparator(props));
    }

    /**
     * 根据对比项相应的值过滤笛卡尔积结果集
     * @param cartesianResult
     * @param propFilterParam 每一个对比项对应的过滤值集合
     */
    public static void filterByPropValues(List<ContrastCartesianItemEntity> cartesianResult, Map<Long,List<Long>> propFilterParam){
        // A null or empty filter map leaves the result set untouched.
        if(propFilterParam == null || MapUtils.isEmpty(propFilterParam)){
            return;
        }
        for(Map.Entry<Long,List<Long>> propParam : propFilterParam.entrySet())
        {
            // A prop whose filter list is null or empty places no restriction on the combinations.
            if(CollectionUtils.isEmpty(propParam.getValue())){
                continue;
            }
            Long propConfId;
            List<Long> propValueIds;
            // Removes through the iterator so that cartesianResult shrinks in place without a
            // ConcurrentModificationException. Each map entry filters what earlier entries left,
            // so a combination survives only if it passes every prop filter.
            for(Iterator<ContrastCartesianItemEntity> iterator = cartesianResult.iterator(); iterator.hasNext();){
                ContrastCartesianItemEntity o = iterator.next();
                propConfId = propParam.getKey();
                propValueIds = propParam.getValue();
                int index = o.getContrastPropIds().indexOf(propConfId);
                // A combination that does not include this prop is kept.
                if(index < 0){
                    continue;
                }
                // Value ids sit at the same positions as their prop ids. Example: ids [10,20],
                // values [100,200], filter {20:[300]}: the index is 1, the value is 200, and 200
                // is not in [300], so the combination is removed.
                Long tempPropValueId = o.getContrastPropValues().get(index);
                if(!propValueIds.contains(tempPropValueId)){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * contrastData 根据对比项数据的行索引分组，组成一个 key(行索引), value( key(对比项Id)-value(对比项数据) )
     * @param contrastData
     * @return
     */
    public static Map<Integer, Map<Long, List<ContrastDataEntity>>> groupByRowPropIdWithLinkedMap(List<ContrastDataEntity> contrastData){
        //根据行索引分组
        Map<Integer,List<ContrastDataEntity>> standardContrastDataRowMap = contrastData.stream().collect(Collectors.groupingBy
                (ContrastDataEntity::getRowIndex));

        //将每一行中的数据再根据对比项id分组
        Map<Integer, Map<Long, List<ContrastDataEntity>>> stdContrastDataRowPropMap
                = Maps.newLinkedHashMapWithExpectedSize(16);
        // The outer LinkedHashMap keeps the iteration order of the groupingBy map it is copied
        // from; groupingBy itself guarantees no order, and neither do the inner prop maps.
        for (Map.Entry<Integer,List<ContrastDataEntity>> entry: standardContrastDataRowMap.entrySet()
             ) {
            List<ContrastDataEntity> tempContrastDataList = entry.getValue();
            Map<Long, List<ContrastDataEntity>> tempContrastDataMap = tempContrastDataList.stream().collect(Collectors.groupingBy
                    (ContrastDataEntity::getContrastPropConfId));
            stdContrastDataRowPropMap.put(entry.getKey(),tempContrastDataMap);
        }
        return stdContrastDataRowPropMap;
    }

    /**
     * 计算笛卡尔积（非特殊对比项部分）
     * @param lastResult  
     * @param contrastDatas
     * @return
     */
    private static List<ContrastCartesianItemEntity> calCartesianWithCommonPropData(List<ContrastCartesianItemEntity> lastResult, List<ContrastDataEntity> contrastDatas){
        // Extends every earlier combination with one value of the current prop. Example: earlier
        // [[a1],[a2]] and values b1,b2 give [a1,b1],[a2,b1],[a1,b2],[a2,b2], grouped by the new
        // value. An empty value list returns an empty list, which the next call treats as a first
        // call.
        List<ContrastCartesianItemEntity> resultList = new ArrayList<>();
        for (ContrastDataEntity contrastData: contrastDatas
             ) {
            //首次不与结果集进行比较
            if(CollectionUtils.isEmpty(lastResult)){
                // No earlier combinations: each value starts its own one-element combination.
                ContrastCartesianItemEntity tempItem = new ContrastCartesianItemEntity();
                tempItem.getContrastPropIds().add(contrastData.getContrastPropConfId());
                tempItem.getContrastPropValues().add(contrastData.getContrastPropValue());
                resultList.add(tempItem);
            }else {
                for ( ContrastCartesianItemEntity cartesianItemEntity: lastResult
                ) {
                    // Each new item copies the earlier lists rather than sharing them, so
                    // extending one combination never changes another.
                    ContrastCartesianItemEntity tempItem = new ContrastCartesianItemEntity();
                    tempItem.getContrastPropIds().addAll(cartesianItemEntity.getContrastPropIds());
                    tempItem.getContrastPropIds().add(contrastData.getContrastPropConfId());
                    tempItem.getContrastPropValues().addAll(cartesianItemEntity.getContrastPropValues());
                    tempItem.getContrastPropValues().add(contrastData.getContrastPropValue());
                    resultList.add(tempItem);
                }
            }
        }
        return resultList;
    }

    /**
     * 补充笛卡尔积特殊对比项部分
     * @param lastResult
     * @param gradeRankKeyList
     * @return
     */
    private static List<ContrastCartesianItemEntity> calCartesianWithSpecialPropData(List<ContrastCartesianItemEntity> lastResult, List<GradeRankKey> gradeRankKeyList){
        // Repeats each combination once per grade/rank key, so 2 combinations and 3 keys give 6
        // items. Either list being empty gives an empty result.
        List<ContrastCartesianItemEntity> resultList = new ArrayList<>();
        for (ContrastCartesianItemEntity cartesianItemEntity:lastResult
             ) {
            for (GradeRankKey gradeRankKey: gradeRankKeyList
            ) {
                ContrastCartesianItemEntity tempItem = new ContrastCartesianItemEntity();
                tempItem.getContrastPropIds().addAll(cartesianItemEntity.getContrastPropIds());
                tempItem.getContrastPropValues().addAll(cartesianItemEntity.getContrastPropValues());
                tempItem.setGradeRankKey(gradeRankKey);
                resultList.add(tempItem);
            }
        }
        return resultList;
    }

    /**
     * 单独一行生成笛卡尔积
     * @param contrastDataMap
     * @param gradeRankKeyList
     * @return
     */
    private static List<ContrastCartesianItemEntity> transOneRowToCartesianResult(Map<Long, List<ContrastDataEntity>>
                                                                                          contrastDataMap, List<GradeRankKey> gradeRankKeyList){
        // Folds the props one after another in the map's iteration order, which therefore decides
        // the order of prop ids inside each combination.
        List<ContrastCartesianItemEntity> lastResult = new ArrayList<>();
        for (Map.Entry<Long,List<ContrastDataEntity>> entry: contrastDataMap.entrySet()
             ) {
            lastResult = calCartesianWithCommonPropData(lastResult, entry.getValue());
        }
        // The grade/rank keys are applied last, so each final item holds the full standard
        // combination plus exactly one key.
        return calCartesianWithSpecialPropData(lastResult, gradeRankKeyList);
    }

    /**
     * 获取标准对比数据的笛卡尔积结果
     * @param commonPropData
     * @param specialContrastDataRowMap
     * @param gradeEntityMap
     * @param rankEntityMap
     * @return
     */
    public static List<ContrastCartesianItemEntity> transToCartesianResult(Map<Integer, Map<Long, List<ContrastDataEntity>>>
                                                                                   commonPropData, Map<Integer, List<ContrastDataEntity>>
                                                                                   specialContrastDataRowMap, Map<Long,SalaryGradeEntity> gradeEntityMap,
                                                                           Map<Long,SalaryRankEntity> rankEntityMap){
        // Looks up the special data for each row by the same row index used as the key of
        // commonPropData, so every row's combinations are crossed only with that row's own
        // grade/rank keys.
        List<ContrastCartesianItemEntity> lastResult = new ArrayList<>();
        for (Map.Entry<Integer,Map<Long, List<ContrastDataEntity>>> mapEntry: commonPropData.entrySet()
             ) {
            List<GradeRankKey> gradeRankKeyList = GradeRankHelper.getGradeRankKey(specialContrastDataRowMap.get(mapEntry
                    .getKey()), gradeEntityMap, rankEntityMap);

            lastResult.addAll(transOneRowToCartesianResult(mapEntry.getValue(), gradeRankKeyList));
        }
        // Different rows can produce equal items. distinct() keeps the first occurrence of each,
        // judged by the item's equals, and keeps the stream order.
        return lastResult.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Returns propConfigId -> (value id -> queried row), issuing one query per prop that has
     * selected values.
     */
    public static Map<Long, Map<Long, DynamicObject>> queryFromDb(List<ContrastPropEntity> contrastPropEntities, List<ContrastDataEntity> standardContrastData){
        Map<Long, Map<Long, DynamicObject>> resultMap = Maps.newHashMapWithExpectedSize(16);

        //根据propId筛选当前属性在 contrastDataEnt 选中值
        Map<Long, List<ContrastDataEntity>> contrastDataMap = standardContrastData.stream().collect(Collectors.groupingBy
                (ContrastDataEntity::getContrastPropConfId));

        for (ContrastPropEntity contrastPropEntity: contrastPropEntities
        ) {
            // A prop with no selected values gets no entry in the result map at all, not an empty
            // map.
            List<ContrastDataEntity> dataEntityList = contrastDataMap.get(contrastPropEntity.getPropConfigId());
            if(CollectionUtils.isEmpty(dataEntityList)){
                continue;
            }
            List<Long> valueIds = dataEntityList.stream().map(ContrastDataEntity::getContrastPropValue).collect(Collectors.toList());
            // Loads only the rows whose id is one of this prop's selected values; the entity type
            // and fields come from the prop's configuration.
            QFilter filter = new QFilter("id","in",valueIds);
            DynamicObjectCollection resultList = QueryServiceHelper.query(contrastPropEntity.getPropConfigEntity().getObjectTypeIId(),
                contrastPropEntity.getPropConfigEntity().getQueryFields(),new QFilter[]{filter});

            // If the query returns several rows for one id, putIfAbsent keeps the first.
            Map<Long,DynamicObject> objMap = Maps.newHashMapWithExpectedSize(resultList.size());
            resultList.forEach(o -> {
            objMap.putIfAbsent(o.getLong("id"), o);
        });
            resultMap.put(contrastPropEntity.getPropConfigId(), objMap);
        }
        return resultMap;
    }

    /**
     * Wraps a queried row as an item of a multi-basedata collection. The item's fbasedataid points
     * to a new base entity object carrying only the id, number and name read from dbObject, and
     * fbasedataid_id is set to the same id. dbObject must expose id, number and name.
     */
    public static DynamicObject createMulBaseDynamicObject(MulBasedataProp prop, DynamicObject dbObject){
        MainEntityType dataEntityType = EntityMetadataCache.getDataEntityType(prop.getBaseEntityId());
        DynamicObjectType propertyType = prop.getDynamicCollectionItemPropertyType();
        DynamicObject baseObj = new DynamicObject(dataEntityType);
        DynamicObject dynamicObject = new DynamicObject(propertyType);
        dynamicObject.set("fbasedataid",baseObj);
        dynamicObject.set("fbasedataid_id",dbObject.get("id"));

        // These fields are set after baseObj has been attached, which still works because the item
        // holds the same object reference.
        baseObj.set("id",dbObject.get("id"));
        baseObj.set("number",dbObject.get("number"));
        baseObj.set("name",dbObject.get("name"));
        return dynamicObject;
    }

    /**
     * Keeps the entries whose row index appears in rowIndexs, in their original order.
     */
    public static List<ContrastDataEntity> getByRowIndex(List<ContrastDataEntity> contrastDataEntities, List<Integer> rowIndexs){
        return contrastDataEntities.stream().filter(o -> rowIndexs.contains(o.getRowIndex())).collect(Collectors.toList());
    }

    /**
     * Unlike groupByRowPropIdWithLinkedMap, this keeps rows in the order they first appear and
     * keeps entries in input order within each row.
     */
    public static Map<Integer,List<ContrastDataEntity>> groupByRowIndexWithLinkedMap(List<ContrastDataEntity> specialContrastData){
        Map<Integer,List<ContrastDataEntity>> map = new LinkedHashMap<>();
        for(ContrastDataEntity entity : specialContrastData){
            map.computeIfAbsent(entity.getRowIndex(), k -> new ArrayList<>());
            map.get(entity.getRowIndex()).add(entity);
        }
        return map;
    }

    /**
     * Compares the lists position by position, each pair as a multiset that ignores order:
     * [[1,2],[3]] equals [[2,1],[3]]. Only the source's positions are checked, so the target must
     * be at least as long, and any extra target lists are ignored.
     */
    public static boolean checkCollectionEqual(List<List<Long>> sourceCollection, List<List<Long>> targetCollection){
        for(int i = 0; i < sourceCollection.size(); i++){
            if(!CollectionUtils.isEqualCollection(sourceCollection.get(i), targetCollection.get(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the lists are not all equal and each source list is a subset of the target
     * list at the same position. Example: [[1],[3]] against [[1,2],[3]] is not equal, both subset
     * checks pass, so the result is true.
     */
    public static boolean checkCollectionContainsNotEqual(List<List<Long>> sourceCollection, List<List<Long>> targetCollection){
        if(checkCollectionEqual(sourceCollection, targetCollection)){
            return false;
        }
        for(int i = 0; i < sourceCollection.size(); i++){
            if(!targetCollection.get(i).containsAll(sourceCollection.get(i))){
                return false;
            }
        }
        return true;
    }

    /**
     * Uses GradeRankKey equality; an empty source list is always contained.
     */
    public static boolean checkGradeRankContains(List<GradeRankKey> sourceCollection, List<GradeRankKey> targetCollection){
        return targetCollection.containsAll(sourceCollection);
    }

    /**
     * For each target key the source lacks, adds the key to the source's key list, then grafts the
     * matching grade node and rank node from the target tree onto the source tree. The key is
     * recorded even when no matching target node is found.
     */
    private static void gradeRankMerge(int rowIndex, List<GradeRankKey> sourceCollection, List<GradeRankKey> targetCollection,
                                       List<ContrastDataEntity> sourceDataList, List<ContrastDataEntity> targetDataList){
        for(GradeRankKey targetGradeRank : targetCollection){
            if(!sourceCollection.contains(targetGradeRank)){
                sourceCollection.add(targetGradeRank);
                // Looks for a source grade node with the same grade, so that a new rank can be
                // hung under a grade the source already has.
                ContrastDataEntity sourceNode = findParentFromConstructData(sourceDataList, targetGradeRank);
                ContrastDataEntity parentAndOneChildNode = findParentAndOneChildFromConstructData(targetDataList, targetGradeRank);
                if(parentAndOneChildNode == null){
                    continue;
                }

                // The grafted nodes take the source row's index, so that the sync step writes them
                // back under the surviving row.
                parentAndOneChildNode.setRowIndex(rowIndex);
                parentAndOneChildNode.getChildren().get(0).setRowIndex(rowIndex);

                // With no matching grade in the source, the whole grade node is appended.
                // Otherwise its first child is re-parented to the existing source grade node and
                // the children are appended there.
                if(sourceNode == null){
                    sourceDataList.add(parentAndOneChildNode);
                }else {
                    parentAndOneChildNode.getChildren().get(0).setContrastParentIdentity(sourceNode.getContrastIdentity());
                    sourceNode.getChildren().addAll(parentAndOneChildNode.getChildren());
                }
            }
        }
    }

    /**
     * Finds the first top-level node whose value is the key's grade. It returns null when that
     * grade is absent or has no children.
     */
    private static ContrastDataEntity findParentAndOneChildFromConstructData(List<ContrastDataEntity> targetDataList, GradeRankKey targetGradeRank){
        for(ContrastDataEntity contrastDataEntity : targetDataList){
            if(contrastDataEntity.getContrastPropValue().equals(targetGradeRank.getGradeEntity().getGradeIdentity())){
                if(CollectionUtils.isEmpty(contrastDataEntity.getChildren())){
                    return null;
                }
                for(ContrastDataEntity child : contrastDataEntity.getChildren()){
                    if(child.getContrastPropValue().equals(targetGradeRank.getRankEntity().getRankIdentity())){
                        ContrastDataEntity parent = new ContrastDataEntity();
                        // Builds a new grade node from the found node's bean properties, whose
                        // children are reduced to the one rank child that matches the key. If
                        // copying throws, the exception is ignored and the search moves on to the
                        // next child.
                        try{
                            BeanUtils.copyProperties(parent, contrastDataEntity);
                            parent.getChildren().clear();
                            parent.getChildren().add(child);
                            return parent;
                        }catch (Exception ignore){}
                    }
                }
                // When no rank child matched, or every copy failed, the original grade node is
                // returned with all of its children.
                return contrastDataEntity;
            }
        }
        return null;
    }

    /**
     * Searches only the top-level grade nodes; children are never examined.
     */
    private static ContrastDataEntity findParentFromConstructData(List<ContrastDataEntity> sourceDataList, GradeRankKey targetGradeRank){
        for(ContrastDataEntity contrastDataEntity : sourceDataList){
            if(contrastDataEntity.getContrastPropValue().equals(targetGradeRank.getGradeEntity().getGradeIdentity())){
                return contrastDataEntity;
            }
        }
        return null;
    }

    public static void contrastRowDataCompare(List<ContrastRowDataEntity> dataList){
        // Rows with data status 0 are dropped and skipped on both sides, while status 1 rows stay
        // live. Each live row is compared with every other live row. When two rows have identical
        // standard combinations, the target's grade/rank data is merged into the source and the
        // target is dropped. When the source's combinations are strictly contained in the target's
        // and its grade/rank keys are too, the source is dropped and the two rows swap list
        // positions; the containing row is then compared as a source at its new position.
        for(int sourceIndex = 0; sourceIndex <= dataList.size() - 1; sourceIndex++){
            // Live rows are compared by their per-prop value lists, position by position. This
            // works only because contrastRowDataMerge sorts every row by the same prop order.
            ContrastRowDataEntity source = dataList.get(sourceIndex);
            if(source.getDataStatus() == 0){
                continue;
            }
            // The target loop starts at 0, so each pair of live rows can be checked in both
            // directions. A target that is dropped after a merge is skipped from then on.
            for(int targetIndex = 0; targetIndex <= dataList.size() - 1; targetIndex++){
                ContrastRowDataEntity target = dataList.get(targetIndex);
                if(sourceIndex == targetIndex || target.getDataStatus() == 0){
                    continue;
                }
                // 完全一致
                if(checkCollectionEqual(source.getStdContrastDataIds(), target.getStdContrastDataIds())){
                    // 合并职级数据
                    gradeRankMerge(source.getRowIndex(), source.getGradeRankKeys(), target.getGradeRankKeys(),
                    source.getGradeRankDataList(), target.getGradeRankDataList());
                    // 抛弃被比较项
                    target.setDataStatus(0);
                }else if(checkCollectionContainsNotEqual(source.getStdContrastDataIds(),target.getStdContrastDataIds())){
                    // 包含关系
                    if(checkGradeRankContains(source.getGradeRankKeys(), target.getGradeRankKeys())){
                        // 抛弃包含项
                        source.setDataStatus(0);
                        // 交换顺序
                        dataList.set(sourceIndex, target);
                        // The swap, together with sourceIndex-- and break, makes the outer loop
                        // revisit the same index, which now holds the containing row. Example: A
                        // at 0 is contained in B at 1. A is dropped, the list becomes [B,A], and
                        // index 0 is revisited with B as the source, while A is skipped because
                        // its status is 0.
                        dataList.set(targetIndex, source);
                        // 包含项在当前位置重新作为源比较
                        sourceIndex--;
                        // 已抛弃的源不再合并后面的行
                        break;
                    }
                }
            }
        }
    }

    /**
     * Pipeline: group by row, skip rows that need no work, build each remaining row's value lists
     * and grade/rank tree, then run the row comparison. Only rows that reach the result list take
     * part in the later sync.
     */
    public static List<ContrastRowDataEntity> contrastRowDataMerge(List<ContrastDataEntity> sourceDataList, List<ContrastPropEntity> props, List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> rankEntities){
        //根据行索引分组
        Map<Integer,List<ContrastDataEntity>> rowMapData = groupByRowIndexWithLinkedMap(sourceDataList);
        // The order of the props list becomes the sort order for every row's standard data.
        List<Long> propIds = props.stream().map(ContrastPropEntity::getPropConfigId).collect(Collectors.toList());
        // 职级职等映射
        Map<Long,SalaryGradeEntity> gradeEntityMap = GradeRankHelper.groupByGradeIdentity(gradeEntities);
        // Only ranks labelled STANDARD are put into the rank map used to build the keys.
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel(rankEntities, SalaryRankLabelEnum.STANDARD);
        Map<Long,SalaryRankEntity> rankEntityMap = GradeRankHelper.groupByRankIdentity(standardRanks);

        List<ContrastRowDataEntity> contrastRowDataList = Lists.newArrayListWithExpectedSize(rowMapData.size());
        for(Map.Entry<Integer,List<ContrastDataEntity>> entry : rowMapData.entrySet()){
            // 获取普通对比项数据
            List<ContrastDataEntity> standardContrastData = getContrastDataByLabel(entry.getValue(), ContrastPropLabelEnum.STANDARD);
            // 获取特殊对比项数据
            List<ContrastDataEntity> specialContrastData = getContrastDataByLabel(entry.getValue(),ContrastPropLabelEnum.GRADE,ContrastPropLabelEnum.RANK);

            // 如果普通数据字段数目小于对比项数据的字段数目( 1:普通对比项没有数据 2:普通数据对比项数目不完全 ) 无需做合并和对比
            // 如果普通对比项字段数目等于对比项数目且特殊对比项没有数据(不需要去做构造)
            long propNum = standardContrastData.stream().map(ContrastDataEntity::getContrastPropConfId).distinct().count();
            // Example with 3 configured props: a row holding values for only 2 of them is skipped,
            // and so is a complete row that has no grade/rank data. A row with more distinct props
            // than are configured falls through and is kept.
            if(propNum < props.size() ||
               (propNum == props.size() && CollectionUtils.isEmpty(specialContrastData))){
                continue;
            }

            // 普通对比项数据排序
            sortByPropAndSubIndex(standardContrastData, propIds);
            // 行级普通对比项组合(id)
            List<List<Long>> stdContrastDataIds = groupByPropIdWithLinkedMap(standardContrastData);

            // 建立结构树
            List<ContrastDataEntity> contrastDataEntities = GradeRankHelper.buildStructureForGradeRank(specialContrastData);
            // 行级职级职等集合(存在默认选中)
            List<GradeRankKey> gradeRankKeyList = GradeRankHelper.getGradeRankKey(contrastDataEntities, gradeEntityMap, rankEntityMap);
            // Status 1 marks a live row; the comparison step sets it to 0 when the row is dropped.
            ContrastRowDataEntity rowDataEntity = new ContrastRowDataEntity(entry.getKey(), stdContrastDataIds, gradeRankKeyList, contrastDataEntities, 1);
            contrastRowDataList.add(rowDataEntity);
        }
        // Runs the pairwise comparison only when some row qualified.
        if(CollectionUtils.isNotEmpty(contrastRowDataList)){
            // 行级合并和对比
            contrastRowDataCompare(contrastRowDataList);
        }
        return contrastRowDataList;
    }

    /**
     * Only rows present in mergedResult are touched: dropped rows lose their standard data, live
     * rows lose their special data, and the merged grade/rank trees of live rows are then inserted
     * again.
     */
    public static void syncContrEntWithMergedResult(AbstractFormDataModel model, DynamicObjectCollection contrastDataEnt, List<ContrastRowDataEntity> mergedResult){
        // 待删除行索引和包含删除的特殊对比组成项树信息完整的行索引
        List<Integer> deleteRowIndexes = mergedResult.stream().filter(o -> o.getDataStatus() == 0).map(ContrastRowDataEntity::getRowIndex).collect(Collectors.toList());
        // The live rows' special data is deleted even when nothing merged into them, because it is
        // rebuilt in full from their trees below.
        List<Integer> effectiveRowIndexes = mergedResult.stream().filter(o -> o.getDataStatus() == 1).map(ContrastRowDataEntity::getRowIndex).collect(Collectors.toList());

        // 删除数据实体中待删除行索引所对应的普通对比项数据
        GradeRankHelper.deleteContrastDataByRowIndex(contrastDataEnt, deleteRowIndexes);
        // 删除数据实体中包含删除的特殊对比组成项树信息完整的行索引所对应的特殊对比项数据
        GradeRankHelper.deleteSpecialContrastDataByRowIndex(contrastDataEnt, effectiveRowIndexes);

        // Flattens the trees of live rows back into plain entries. These trees may hold nodes
        // grafted from dropped rows, already re-indexed to the live row.
        List<ContrastDataEntity> resultList = Lists.newArrayListWithExpectedSize(10);
        for(ContrastRowDataEntity rowDataEntity : mergedResult){
            if(rowDataEntity.getDataStatus() == 1){
                resultList.addAll(GradeRankHelper.getAllGradeRankFromStructure(rowDataEntity.getGradeRankDataList()));
            }
        }

        // Insertion comes after both deletions, so the re-inserted grade/rank entries replace the
        // old ones rather than adding to them.
        SalaryStandardPageInteractionHelper.insertContrastpsDataEnt(model, resultList);
    }

    /**
     * Turns a sorted row into one value-id list per prop, in order of first appearance, and drops
     * the prop ids themselves. Example: (p1:a),(p1:b),(p2:c) gives [[a,b],[c]]. The lists can be
     * compared only between rows that share the same prop order.
     */
    private static List<List<Long>> groupByPropIdWithLinkedMap(List<ContrastDataEntity> standardContrastData){
        Map<Long,List<Long>> map = Maps.newLinkedHashMapWithExpectedSize(16);
        for(final ContrastDataEntity datum : standardContrastData){
            map.computeIfAbsent(datum.getContrastPropConfId(), k -> new ArrayList<>());
            map.get(datum.getContrastPropConfId()).add(datum.getContrastPropValue());
        }
        return new ArrayList<>(map.values());
    }
}
