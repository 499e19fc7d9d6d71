/*
 * Sorts, filters and compares salary-standard item entities, and builds new preset and virtual
 * items for a standard type. Groups and filters read per-item int flags for fixed state, rank use
 * and count use, together with the item label. Most filters count a flag above 0 as set, while the
 * name-string methods require exactly 1. isChanged chains getItemByLabel, getAllSalaryItemIds and
 * groupById to compare two lists step by step. No method here keeps state between calls.
 */
package kd.swc.hcdm.business;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.ItemGroupTypeEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 工资标准 薪酬项 工具类
 */
public class SalaryStdItemHelper {
    /**
     * 根据类型分组 工资项
     *
     * @param itemEntities 工资项列表
     * @return <top1>：固定工资项列表</p>
     * <top2>：非固定工资项列表</p>
     * <top3>：特殊项工资列表</p>
     */
    public static Map<ItemGroupTypeEnum, List<SalaryStdItemEntity>> groupByItemType(List<SalaryStdItemEntity> itemEntities) {
        // 固定工资项列表
        List<SalaryStdItemEntity> fixedItemList = new ArrayList<>(itemEntities.size());
        // 非固定工资项列表
        List<SalaryStdItemEntity> noFixedItemList = new ArrayList<>(itemEntities.size());
        // 特殊项工资列表
        List<SalaryStdItemEntity> specialItemList = new ArrayList<>(itemEntities.size());
        // Each item lands in exactly one list: a STANDARD item with isFixedItem above 0 goes to
        // fixed, any other STANDARD item goes to unfixed, and every other label goes to special.
        // The label must be non-null, because equals is called on it.
        for (SalaryStdItemEntity tempItem : itemEntities) {
            SalaryItemLabelEnum itemLabel = tempItem.getItemLabel();
            // 标准项
            if (itemLabel.equals(SalaryItemLabelEnum.STANDARD)) {
                // 会添加到固定工资项
                if (tempItem.getIsFixedItem() > 0) {
                    fixedItemList.add(tempItem);
                    continue;
                }
                // 会添加到非固定工资项
                noFixedItemList.add(tempItem);
                continue;
            }
            // 预置项
            specialItemList.add(tempItem);
        }
        // The LinkedHashMap keeps the keys in FIXED, UNFIXED, SPECIAL order. All three keys are
        // always present, so callers get an empty list rather than a missing key when a group has
        // no items.
        HashMap<ItemGroupTypeEnum, List<SalaryStdItemEntity>> dataMap = new LinkedHashMap<>();
        dataMap.put(ItemGroupTypeEnum.FIXED, fixedItemList);
        dataMap.put(ItemGroupTypeEnum.UNFIXED, noFixedItemList);
        dataMap.put(ItemGroupTypeEnum.SPECIAL, specialItemList);
        return dataMap;
    }

    /**
     * 获取 所有薪酬项id
     *
     * @param salaryStdItemList 工资项列表
     * @return
     */
    public static List<Long> getAllSalaryItemIds(List<SalaryStdItemEntity> salaryStdItemList) {
        // Returns one salary item id per entity, in list order, with duplicates and nulls kept.
        return salaryStdItemList.stream().map(SalaryStdItemEntity::getSalaryItemId).collect(Collectors.toList());
    }

    /**
     * 根据薪绩标识分组
     *
     * @param salaryStdItemList
     * @return
     */
    public static Map<Long, SalaryStdItemEntity> groupById(List<SalaryStdItemEntity> salaryStdItemList) {
        // Keys are item identities, not salary item ids. When two entities share an identity, the
        // merge function keeps the later one: for identities [7, 7], the second entity wins.
        return salaryStdItemList.stream().collect(Collectors.toMap(SalaryStdItemEntity::getItemIdentity, Function.identity(), (p1, p2) -> p2));
    }

    /**
     * 获取 用于职级的id
     *
     * @param salaryStdItemList
     * @return
     */
    public static List<Long> getUseRankSalaryItemIds(List<SalaryStdItemEntity> salaryStdItemList) {
        // A rank flag of 1 or more counts as used for rank.
        return salaryStdItemList.stream()
                .filter(f -> f.getItemIsUseSalaryRank() > 0).map(SalaryStdItemEntity::getSalaryItemId).collect(Collectors.toList());
    }

    /**
     * 获取 不用于 职级 的薪酬项id
     *
     * @param salaryStdItemList
     * @return
     */
    public static Set<Long> getNotUseRankSalaryItemIds(List<SalaryStdItemEntity> salaryStdItemList) {
        // Only a flag of exactly 0 counts as not used. The result is a Set, so repeated salary
        // item ids collapse to one.
        return salaryStdItemList.stream()
                .filter(f -> f.getItemIsUseSalaryRank() == 0).map(SalaryStdItemEntity::getSalaryItemId).collect(Collectors.toSet());
    }

    /**
     * 获取 用于薪档的薪酬项
     *
     * @param salaryStdItemList
     * @return
     */
    public static List<Long> getUseCountSalaryItemIds(List<SalaryStdItemEntity> salaryStdItemList) {
        // A count flag of 1 or more counts as used for salary count.
        return salaryStdItemList.stream()
                .filter(f -> f.getItemIsUseSalaryCount() > 0).map(SalaryStdItemEntity::getSalaryItemId).collect(Collectors.toList());
    }

    /**
     * 根据标签 获取工资标准项
     *
     * @param labelEnum
     * @return
     */
    public static SalaryStdItemEntity getSpecialItemByLabel(SalaryItemLabelEnum labelEnum, List<SalaryStdItemEntity> stdItemEntities) {
        // Returns the first entity whose label matches, in list order, or null when there is none
        // or the list is empty.
        for (SalaryStdItemEntity stdItemEntity : stdItemEntities) {
            if (labelEnum.equals(stdItemEntity.getItemLabel())) {
                return stdItemEntity;
            }
        }
        return null;
    }

    /**
     * 获取 是否固定的标准项
     *
     * @param stdItemEntities
     * @param fixed
     * @return
     */
    public static List<SalaryStdItemEntity> getItemByFixedState(List<SalaryStdItemEntity> stdItemEntities, int fixed) {
        // Keeps STANDARD items whose fixed flag equals the argument exactly. Passing 1 or 0
        // selects fixed or unfixed items, whereas groupByItemType treats any positive flag as
        // fixed.
        return stdItemEntities.stream().
                filter(o -> o.getItemLabel() == SalaryItemLabelEnum.STANDARD && o.getIsFixedItem() == fixed).collect(Collectors.toList());
    }

    /**
     * 获取薪酬项（标准项）名称 用 '，'分隔拼接成字符串
     *
     * @param salaryStdItemEntities 工资标准项目
     * @return 薪酬项名称
     */
    public static String getAllSalaryItemStr(List<SalaryStdItemEntity> salaryStdItemEntities) {
        //标准项
        Set<String> itemNameSet = salaryStdItemEntities.stream()
                // 过滤掉非标准项目
                .filter(p -> SalaryItemLabelEnum.STANDARD.equals(p.getItemLabel()))
                .map(SalaryStdItemEntity::getItemName)
                .collect(Collectors.toSet());
        // The names come from a Set, so a duplicate name appears once and the order follows set
        // iteration. The full-width comma goes between names but not after the last. For example,
        // {"A", "B"} gives "A，B", and no standard items give "".
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = itemNameSet.iterator();
        int i = 0, size = itemNameSet.size();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            if ((i != size - 1)) {
                sb.append('，');
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * 获取用于职级的标准项名称
     *
     * @param salaryStdItemEntities
     * @return
     */
    public static String getUserRankItemStr(List<SalaryStdItemEntity> salaryStdItemEntities) {
        // Here the rank flag must be exactly 1. Only STANDARD items among those kept are named,
        // because getAllSalaryItemStr filters again.
        salaryStdItemEntities = salaryStdItemEntities.stream().filter(o -> o.getItemIsUseSalaryRank() == 1).collect(Collectors.toList());
        return getAllSalaryItemStr(salaryStdItemEntities);
    }

    /**
     * 获取用于薪档的标准项名称
     * @param salaryStdItemEntities
     * @return
     */
    public static String getUserSalaryCountItemStr(List<SalaryStdItemEntity> salaryStdItemEntities) {
        // The count flag must be exactly 1, and the names are then limited to STANDARD items in
        // the same way.
        salaryStdItemEntities = salaryStdItemEntities.stream().filter(o -> o.getItemIsUseSalaryCount() == 1).collect(Collectors.toList());
        return getAllSalaryItemStr(salaryStdItemEntities);
    }

    /**
     * 获取指定标签的SalaryStdItemEntity
     *
     * @param labels 标签
     * @param itemEntities 工资项列表
     * @return
     */
    public static List<SalaryStdItemEntity> getItemByLabel(List<SalaryStdItemEntity> itemEntities, SalaryItemLabelEnum... labels) {
        // Labels are matched through a set. Calling with no labels returns an empty list.
        Set<SalaryItemLabelEnum> labelSet = new HashSet<>(Arrays.asList(labels));
        return itemEntities.stream().filter(o -> labelSet.contains(o.getItemLabel())).collect(Collectors.toList());
    }


    /**
     * 根据标签 获取参与合计项 总计、固定工资合计和非固定工资合计的时候调用
     *
     * @param label
     * @param itemEntities 总的工资标准项
     * @return
     */
    public static List<SalaryStdItemEntity> getCalcItemByLabel(SalaryItemLabelEnum label, List<SalaryStdItemEntity> itemEntities) {
        // FIXEDSALARYTOTAL sums the standard items with fixed flag 1, and UNFIXEDSALARYTOTAL sums
        // those with 0. Any other label, such as TOTAL, gets the shared immutable empty list, so
        // callers must not add to it.
        List<SalaryStdItemEntity> calcItems = Collections.emptyList();
        if (label == SalaryItemLabelEnum.FIXEDSALARYTOTAL) {
            calcItems = getItemByFixedState(itemEntities, 1);
            return calcItems;
        }
        if (label == SalaryItemLabelEnum.UNFIXEDSALARYTOTAL) {
            calcItems = getItemByFixedState(itemEntities, 0);
            return calcItems;
        }
        return calcItems;
    }

    /**
     * Builds one new entity per preset label, in the order getPresetItemLabel returns them, with a
     * 1-based itemIndex. The name comes from the label's localized text. Each item is unfixed and
     * used for rank, and no salary item id is set.
     */
    public static List<SalaryStdItemEntity> getPresetItems(SalaryStandardTypeEnum type) {
        List<SalaryItemLabelEnum> labels = SalaryItemLabelEnum.getPresetItemLabel();
        List<SalaryStdItemEntity> result = new ArrayList<>(labels.size());
        for (int i = 0; i < labels.size(); i++) {
            SalaryItemLabelEnum label = labels.get(i);
            SalaryStdItemEntity entity = new SalaryStdItemEntity();
            entity.setItemLabel(label);
            entity.setItemName(label.getI18nName().loadKDString());
            entity.setIsFixedItem(0);
            entity.setItemIdentity(label.getIdentity());
            entity.setItemIndex(i + 1);
            // 仅薪档类型的预置项用于薪档
            entity.setItemIsUseSalaryCount(type == SalaryStandardTypeEnum.SALARYCOUNT ? 1 : 0);
            entity.setItemIsUseSalaryRank(1);
            entity.setItemType(type);
            result.add(entity);
        }
        return result;
    }

    /**
     * Creates a nameless, unindexed item carrying only type, identity, label and usage flags. The
     * count flag is 1 for SALARYCOUNT and 0 for BROADBAND, and for any other type it keeps the
     * entity's default.
     */
    public static SalaryStdItemEntity getVirtualItem(SalaryStandardTypeEnum type, SalaryItemLabelEnum label) {
        SalaryStdItemEntity entity = new SalaryStdItemEntity();
        entity.setItemType(type);
        entity.setItemIdentity(label.getIdentity());
        // 默认用于Rank
        entity.setItemIsUseSalaryRank(1);
        entity.setItemLabel(label);
        if(type == SalaryStandardTypeEnum.SALARYCOUNT){
            entity.setItemIsUseSalaryCount(1);
        }
        if(type == SalaryStandardTypeEnum.BROADBAND){
            entity.setItemIsUseSalaryCount(0);
        }
        return entity;
    }


    /**
     * Only STANDARD items are compared. The checks run in the order size, salary item ids,
     * per-identity rank flag, then per-identity count flag, and return true at the first
     * difference.
     */
    public static boolean isChanged(List<SalaryStdItemEntity> source, List<SalaryStdItemEntity> target) {
        source = SalaryStdItemHelper.getItemByLabel(source, SalaryItemLabelEnum.STANDARD);
        target = SalaryStdItemHelper.getItemByLabel(target, SalaryItemLabelEnum.STANDARD);
        // 1、先看数量是否改变
        boolean sizeChanged = source.size() != target.size();
        if (sizeChanged) {
            return true;
        }
        List<Long> sourceIds = SalaryStdItemHelper.getAllSalaryItemIds(source);
        List<Long> targetIds = SalaryStdItemHelper.getAllSalaryItemIds(target);
        // 2、判断id是否一致
        boolean idChanged = !sourceIds.containsAll(targetIds) || !targetIds.containsAll(sourceIds);
        if (idChanged) {
            return true;
        }
        // Items are paired by item identity, not by salary item id. For a repeated identity, the
        // last item in each list is the one compared.
        Map<Long, SalaryStdItemEntity> sourceMap = SalaryStdItemHelper.groupById(source);
        Map<Long, SalaryStdItemEntity> targetMap = SalaryStdItemHelper.groupById(target);
        boolean useRankChanged = false;
        for (Map.Entry<Long, SalaryStdItemEntity> entry : sourceMap.entrySet()) {
            SalaryStdItemEntity sourceItem = entry.getValue();
            SalaryStdItemEntity targetItem = targetMap.get(entry.getKey());
            if (sourceItem.getItemIsUseSalaryRank() != targetItem.getItemIsUseSalaryRank()) {
                useRankChanged = true;
                break;
            }
        }
        // 3、判断rank是否一致
        if (useRankChanged) {
            return true;
        }
        boolean useSalaryCountChanged = false;
        for (Map.Entry<Long, SalaryStdItemEntity> entry : sourceMap.entrySet()) {
            SalaryStdItemEntity sourceItem = entry.getValue();
            SalaryStdItemEntity targetItem = targetMap.get(entry.getKey());
            if (sourceItem.getItemIsUseSalaryCount() != targetItem.getItemIsUseSalaryCount()) {
                useSalaryCountChanged = true;
                break;
            }
        }
        // 4、判断count是否一致
        return useSalaryCountChanged;
    }
}
