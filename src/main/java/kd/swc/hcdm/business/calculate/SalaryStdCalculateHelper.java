/*
 * Computes derived salary standard values in place on the SalaryStdDataEntity rows of a
 * SalaryStandardEntryData: mins from salary count times a unit amount, a label's sum item from its
 * participating items, and per grade the total item and the fixed salary scale percentage. Rows
 * are picked by item identity and grouped by SalaryStdDataHelper into grade, then rank, then list
 * maps, and each result is written onto the first row of the matching list, so callers see the
 * changes through the same data object. calcTotalOrFixRatio reads the fixed and unfixed total rows
 * as they stand, so any step that fills them has to run before it. It calls isStdItemDataChanged
 * to compare standard item mins against the previous result and decide per grade whether a stored
 * non-zero fixed scale is kept.
 */
package kd.swc.hcdm.business.calculate;

import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.IntervalPropOperationFunction;
import kd.swc.hcdm.business.SalaryStdDataHelper;
import kd.swc.hcdm.business.SalaryStdItemHelper;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;

/**
 * @Description 方案级别的计算函数
 */

public class SalaryStdCalculateHelper {

    /**
     * Rounds to 2 places, with exact halves rounding up. Example: 3 × 1.235 = 3.705 gives 3.71.
     */
    public static BigDecimal calcValueBySalaryCount(BigDecimal salaryCount, BigDecimal salaryCountUnitAmount) {
        // Either argument null throws NullPointerException; the product is exact, so only the
        // final scaling loses precision.
        return salaryCount.multiply(salaryCountUnitAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * 薪档*薪档底数 将结果存在职级数据的最小值中
     * @param stdDataEntities
     * @param salaryCountUnitAmount
     */
    public static void calcValueBySalaryCount(List<SalaryStdDataEntity> stdDataEntities, BigDecimal salaryCountUnitAmount) {
        // Mins are overwritten in place. The unit amount is only used for entries with a positive
        // count, so a null unit amount throws only then. Example: count 2 and unit 1500.555 give
        // 3001.110, stored as 3001.11.
        for (SalaryStdDataEntity stdDataEntity : stdDataEntities) {
            BigDecimal salaryCount = stdDataEntity.getSalaryCount();
            // Null, zero and negative counts are skipped. Skipped entries keep their current min.
            if (salaryCount != null && salaryCount.signum() > 0) {
                stdDataEntity.setMin(calcValueBySalaryCount(salaryCount, salaryCountUnitAmount));
            }
        }
    }

    /**
     * 只会计算分组组内的薪酬项目
     *
     * @param label
     * @param allData
     */
    public static void calcSalaryItemTotal(SalaryStandardEntryData allData, SalaryItemLabelEnum label) {

        // Walks every grade against the ranks the label item is computed on, and for each slot
        // chosen by the interval properties writes the sum of the participating items' values into
        // the label item's row.
        List<SalaryStdDataEntity> stdDataEntities = allData.getStdDataEntities();
        SalaryStandardBaseEntity baseEntity = allData.getStdBaseEntity();
        List<SalaryStdItemEntity> itemEntities = allData.getItemEntities();
        List<SalaryRankEntity> rankEntities = allData.getRankEntities();
        List<SalaryGradeEntity> gradeEntities = allData.getGradeEntities();
        DisplayParam displayParam = allData.getDisplayParam();
        List<IntervalPropEntity> intervalPropEntities = allData.getPropEntities();

        // 查询需要计算的薪酬项目
        SalaryStdItemEntity labelItem = SalaryStdItemHelper.getSpecialItemByLabel(label, itemEntities);
        // With no item of this label in the standard, a virtual item built from the base type and
        // label is used, and its identity still selects the rows to fill.
        if (labelItem == null) {
            labelItem = SalaryStdItemHelper.getVirtualItem(baseEntity.getType(), label);
        }

        // 查询的参与计算的项目集合
        List<SalaryStdItemEntity> calcItems = SalaryStdItemHelper.getCalcItemByLabel(label, itemEntities);
        // 要计算的合计项的数据
        List<SalaryStdDataEntity> labelItemStdData = SalaryStdDataHelper.getByItemIds
                (Collections.singleton(labelItem.getItemIdentity()), stdDataEntities);
        // Grade identity, then rank identity, then the label item's rows for that cell.
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> labelItemStdDataMap = SalaryStdDataHelper.groupByGradeAndRank(labelItemStdData);
        // 参与计算的项目的数据
        Set<Long> calcItemIds = calcItems.stream().map(SalaryStdItemEntity::getItemIdentity).collect(Collectors.toSet());
        List<SalaryStdDataEntity> calcItemStdData = SalaryStdDataHelper.getByItemIds(calcItemIds, stdDataEntities);
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> calcItemDataMap = SalaryStdDataHelper.groupByGradeAndRank(calcItemStdData);

        // These ranks decide which label item cells are filled; the first of them is also the
        // fallback rank in the loop below, so the list must not be empty once a cell passes the
        // checks.
        List<SalaryRankEntity> rankListOfCurItem = GradeRankHelper.getCalcRankListForGroupItem(new
                SalaryRankQueryParam(baseEntity.getType(), baseEntity.getType(), labelItem.getItemLabel(),
                labelItem.getItemIsUseSalaryRank(), rankEntities));
        // The interval properties give the value indexes that are summed, depending on whether the
        // label item uses salary counts and whether only salary counts are displayed.
        List<IntervalPropEntity> intervalProps = IntervalPropOperationFunction.getIntervalProp(
                new IntervalPropQueryParam(baseEntity.getType(), labelItem.getItemLabel(),
                        labelItem.getItemIsUseSalaryCount(), displayParam.getDisplayOnlySalaryCount(), intervalPropEntities));

        // 这里是其实是跟参与计算的数据的对齐，就是要遍历合计项目的所有数据，然后根据职级去参与计算的数据里找到对应的数据，如果没有找到那么就取第一个
        // TODO 需要优化一下算法，先拿到目标薪档的数据，减少循环的层级
        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            // Grades come from the full grade list, so grades with no rows at all are simply
            // skipped by the checks below.
            for (SalaryRankEntity rankEntity : rankListOfCurItem) {
                Map<Long, List<SalaryStdDataEntity>> oneGradeLabelItemData = labelItemStdDataMap.get(gradeEntity.getGradeIdentity());
                // No label item row for this grade and rank means there is nothing to write into.
                if (MapUtils.isEmpty(oneGradeLabelItemData) || CollectionUtils.isEmpty(oneGradeLabelItemData.get(rankEntity.getRankIdentity()))) {
                    continue;
                }
                // No participating item rows in this grade at all, so no rank can supply a sum.
                if (MapUtils.isEmpty(calcItemDataMap) || MapUtils.isEmpty(calcItemDataMap.get(gradeEntity.getGradeIdentity()))) {
                    continue;
                }
                List<SalaryStdDataEntity> tempCalcItemData = calcItemDataMap.get(gradeEntity.getGradeIdentity()).get(rankEntity.getRankIdentity());
                // Falls back to the first rank of the list. Example: if rank R2 has no
                // participating rows and R1 is first in the list, R2's label row gets the sums of
                // R1's rows.
                tempCalcItemData = CollectionUtils.isEmpty(tempCalcItemData) ? calcItemDataMap.get(gradeEntity.getGradeIdentity()).get(rankListOfCurItem.get(0).getRankIdentity()) : tempCalcItemData;
                if (CollectionUtils.isEmpty(tempCalcItemData)) {
                    continue;
                }
                // Only the first row of the cell receives the sums; any further rows keep their
                // values.
                SalaryStdDataEntity tempLabelItemData = oneGradeLabelItemData.get(rankEntity.getRankIdentity()).get(0);
                for (IntervalPropEntity intervalProp : intervalProps) {
                    // The sum restarts for each index, and each value read must be non-null
                    // because BigDecimal.add rejects null.
                    BigDecimal sum = BigDecimal.ZERO;
                    for (SalaryStdDataEntity salaryStdDataEntity : tempCalcItemData) {
                        sum = sum.add(salaryStdDataEntity.getValueBySeq(intervalProp.getIntervalPropIndex()));
                    }
                    // The label row's value is overwritten rather than added to, so running the
                    // calculation again gives the same result. Example: rows holding 1000 and 500
                    // at index 1 set index 1 to 1500.
                    tempLabelItemData.setValueBySeq(sum, intervalProp.getIntervalPropIndex());
                }
            }
        }
    }

    /**
     * 计算固浮比和小计项目：从普通维度出发
     * 维度比较绕，需要理清楚：
     * 1. 要计算固浮比=固定工资规模/(固定工资规模+浮动工资规模)，就需要先算出固定工资小计项目和浮动工资小计项目
     * 2. 固定小计项目的数据又是按薪档×职级，算出来的，但是浮动工资小计项目不是有薪档×职级维度计算出来的，而是由项目计算出来的，然后按标准薪档数据职级维度加和
     * 3. 就是说，就是要按职级维度求出固定工资和浮动工资的结果，然后就是算出一个这个薪档所有职级固定工资结果+所有职级浮动工资结果 = 所有职级小计（我先再确认一下，不然的话，咋一想所有职级小计也没啥用）
     * 4. 然后再求出所有职级固定工资的结果，就是求一个这个薪档的固定工资规模，就是固定工资规模/(总规模)，就可以得到这个薪档下所有标准职级的固定工资规模
     * 5. 然后这个地方有个问题，要是数据变动之后怎么办，就是如果这个薪档下的数据按职级维度发生了变更，那是需要重新计算的
     *
     * @param allData
     * @param lastCalcResultData
     */
    public static void calcTotalOrFixRatio(SalaryStandardEntryData allData, SalaryStandardEntryData lastCalcResultData) {

        // For each grade, first sets the total of every rank the total item is computed on, then
        // derives the grade's fixed scale as the sum of fixed totals over the sum of totals across
        // standard ranks, as a percentage.
        List<SalaryStdDataEntity> stdDataEntities = allData.getStdDataEntities();
        SalaryStandardBaseEntity baseEntity = allData.getStdBaseEntity();
        List<SalaryStdItemEntity> itemEntities = allData.getItemEntities();
        List<SalaryRankEntity> rankEntities = allData.getRankEntities();
        List<SalaryGradeEntity> gradeEntities = allData.getGradeEntities();

        // 待计算总和的项目数据
        List<SalaryStdDataEntity> totalItemStdData = SalaryStdDataHelper.getByItemIds
                (Collections.singleton(SalaryItemLabelEnum.TOTAL.getIdentity()), stdDataEntities);
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> totalItemDataMap = SalaryStdDataHelper.groupByGradeAndRank(totalItemStdData);

        // 固浮比项目的数据
        List<SalaryStdDataEntity> fixedSsData = SalaryStdDataHelper.getByItemIds
                (Collections.singleton(SalaryItemLabelEnum.FIXEDSALARYSCALE.getIdentity()), stdDataEntities);
        // The fixed scale item holds a percentage, such as 80 for 80%, in its min.
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> fixedSsDataMap = SalaryStdDataHelper.groupByGradeAndRank(fixedSsData);

        // 固定总和的项目数据
        List<SalaryStdDataEntity> fixedTotalItemStdData = SalaryStdDataHelper.getByItemIds
                (Collections.singleton(SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity()), stdDataEntities);
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> fixedTotalMap = SalaryStdDataHelper.groupByGradeAndRank(fixedTotalItemStdData);

        // 浮动总和的项目数据
        List<SalaryStdDataEntity> unfixedTotalItemStdData = SalaryStdDataHelper.getByItemIds
                (Collections.singleton(SalaryItemLabelEnum.UNFIXEDSALARYTOTAL.getIdentity()), stdDataEntities);
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> unfixedTotalMap = SalaryStdDataHelper.groupByGradeAndRank(unfixedTotalItemStdData);

        // The total item must exist here: unlike calcSalaryItemTotal there is no virtual fallback,
        // and the next statement reads from it.
        SalaryStdItemEntity totalItem = SalaryStdItemHelper.getSpecialItemByLabel(SalaryItemLabelEnum.TOTAL, itemEntities);
        // 总和的计算职级（就是总和里面有个职级，是固定的职级项）
        List<SalaryRankEntity> rankOfTotalItem = GradeRankHelper.getCalcRankListForGroupItem(new SalaryRankQueryParam(baseEntity.getType(), baseEntity.getType(),
                totalItem.getItemLabel(), totalItem.getItemIsUseSalaryRank(), rankEntities));
        GradeRankHelper.getMinStandardRank(rankEntities);
        // Only standard ranks take part in the per-grade sums that give the fixed scale.
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel(rankEntities, SalaryRankLabelEnum.STANDARD);

        // 先判断一下数据有没有发生过改变
        Map<Long, Boolean> dataChangedFlags = isStdItemDataChanged(allData, lastCalcResultData);

        for (SalaryGradeEntity gradeEntity : gradeEntities) {
            Long currentGradeIdentity = gradeEntity.getGradeIdentity();
            // Each grade needs rows of all four items for every rank in rankOfTotalItem, because
            // the lookups below call get on these maps and their lists without null checks.
            Map<Long, List<SalaryStdDataEntity>> tempGradeFixedTotal = fixedTotalMap.get(currentGradeIdentity);
            Map<Long, List<SalaryStdDataEntity>> tempGradeFixedScale = fixedSsDataMap.get(currentGradeIdentity);
            Map<Long, List<SalaryStdDataEntity>> tempGradeUnFixedTotal = unfixedTotalMap.get(currentGradeIdentity);
            Map<Long, List<SalaryStdDataEntity>> tempGradeTotal = totalItemDataMap.get(currentGradeIdentity);

            Boolean dataChanged = dataChangedFlags.getOrDefault(currentGradeIdentity, Boolean.FALSE);
            //计算总和，注意和需要放在总和的职级里面
            for (SalaryRankEntity rankEntity : rankOfTotalItem) {
                Long currentRankIdentity = rankEntity.getRankIdentity();
                // When the stored fixed scale is non-zero and the grade is unchanged, the total is
                // derived back from the fixed total and that scale; otherwise it is fixed total
                // plus unfixed total, e.g. 8000 + 2000 = 10000.
                SalaryStdDataEntity curTotal = tempGradeTotal.get(currentRankIdentity).get(0);
                SalaryStdDataEntity curFixedScale = tempGradeFixedScale.get(currentRankIdentity).get(0);
                SalaryStdDataEntity curFixedTotal = tempGradeFixedTotal.get(currentRankIdentity).get(0);
                SalaryStdDataEntity curUnFixedTotal = tempGradeUnFixedTotal.get(currentRankIdentity).get(0);
                //固定规模不为零，且数据没有发生变更-->也就是说，已经有固定规模且没有变更数据，直接拿来计算就行了
                // 感觉这个地方，理论上两条分支都可以走公式计算，固定规模变了那么前面计算固定规模的会被覆盖，固定规模没有变，那么下面的算出来之后就不用更新了
                if (!(curFixedScale.getMin().compareTo(BigDecimal.ZERO) == 0) && !dataChanged) {
                    //按公式计算 ：固定小计=总和×标准薪档下的固定比例
                    // 这个固定比例其实是
                    // 总的：固定比例：浮动比例 = 固定规模 : 浮动规模
                    // 固定小计 ：总 = 固定比例：浮动比例 = 固定规模 : (固定规模 + 浮动规模)
                    BigDecimal scale = curFixedScale.getMin().divide(BigDecimal.valueOf(100), 4, BigDecimal.ROUND_HALF_UP);
                    // The scale is first cut to 4 places, which affects the total. Example: fixed
                    // scale 33.33 gives 0.3333, and fixed total 1000 gives 1000 / 0.3333 = 3000.30
                    // rather than 3000.00.
                    curTotal.setMin(curFixedTotal.getMin().divide(scale, 2, BigDecimal.ROUND_HALF_UP));
                } else {
                    // 求出这个薪档的固定和浮动 相加
                    // 感觉这种情况，整体的数据可能是变化了的
                    curTotal.setMin(curFixedTotal.getMin().add(curUnFixedTotal.getMin()));
                }
            }

            //计算固浮比，和上面的同理，上面是按职级计算了固定规模，这个地方是总的固定规模/总的规模
            BigDecimal allRankSumOfTotal = calcSum(tempGradeTotal, standardRanks);
            // These sums read the total rows after the loop above has rewritten them, so this step
            // must stay after that loop.
            BigDecimal allRankSumOfFixedTotal = calcSum(tempGradeFixedTotal, standardRanks);

            for (SalaryRankEntity tempRank : rankOfTotalItem) {
                SalaryStdDataEntity tempRankFixedScale = tempGradeFixedScale.get(tempRank.getRankIdentity()).get(0);
                // The same rule as for the total: a non-zero stored scale in an unchanged grade is
                // kept as it is.
                if (!(tempRankFixedScale.getMin().compareTo(BigDecimal.ZERO) == 0) && !dataChanged) {
                    continue;
                }
                //分母为零无需计算
                if (allRankSumOfTotal.compareTo(BigDecimal.ZERO) == 0) {
                    // A zero scale is stored, which on the next run also sends this grade's totals
                    // through the fixed plus unfixed branch.
                    tempRankFixedScale.setMin(BigDecimal.ZERO);
                } else {
                    // The ratio is rounded to 4 places before it is multiplied, so the percentage
                    // keeps 2 meaningful decimals. Example: 8000 / 12000 = 0.6667, stored as
                    // 66.6700.
                    tempRankFixedScale.setMin(allRankSumOfFixedTotal.divide(allRankSumOfTotal, 4, BigDecimal.ROUND_HALF_UP).
                            multiply(BigDecimal.valueOf(100)));
                }

            }
        }

    }

    /**
     * Adds the min of the first row of each given rank; every rank must have a non-empty list in
     * the map, or the lookup throws.
     */
    private static BigDecimal calcSum(Map<Long, List<SalaryStdDataEntity>> rankToDataMap, List<SalaryRankEntity> standardRanks) {
        BigDecimal sum = BigDecimal.ZERO;
        for (SalaryRankEntity rank : standardRanks) {
            List<SalaryStdDataEntity> entities = rankToDataMap.get(rank.getRankIdentity());
            SalaryStdDataEntity entity = entities.get(0);
            sum = sum.add(entity.getMin());
        }
        return sum;
    }

    /**
     * 判断各薪档下标准项目的数据是否有变化
     *
     * @param currentData
     * @param lastCalcResultData
     * @return 各薪档的数据是否变化
     */
    public static Map<Long, Boolean> isStdItemDataChanged(SalaryStandardEntryData currentData,
                                                          SalaryStandardEntryData lastCalcResultData) {
        // Every grade of the current data starts as unchanged, so a grade is flagged only by one
        // of the checks below.
        List<SalaryGradeEntity> gradeEntities = currentData.getGradeEntities();
        Map<Long, Boolean> result = Maps.newHashMapWithExpectedSize(gradeEntities.size());
        for (SalaryGradeEntity grade : gradeEntities) {
            result.put(grade.getGradeIdentity(), Boolean.FALSE);
        }

        // With no previous result nothing counts as changed.
        if (null == lastCalcResultData) {
            return result;
        }

        // Only the counts are compared here; a grade or rank swapped for another keeps the counts
        // equal and is left to the per-grade checks.
        if (currentData.getGradeEntities().size() != lastCalcResultData.getGradeEntities().size() ||
                currentData.getRankEntities().size() != lastCalcResultData.getRankEntities().size()) {
            setAllTo(result, Boolean.TRUE);
            return result;
        }

        // A change in the item list flags every grade, whatever its data.
        boolean itemChanged = SalaryStdItemHelper.isChanged(currentData.getItemEntities(), lastCalcResultData.getItemEntities());
        if (itemChanged) {
            setAllTo(result, Boolean.TRUE);
            return result;
        }

        // Grade identity, then item identity, then rank identity, mapped to a single row per cell.
        Map<Long, Map<Long, Map<Long, SalaryStdDataEntity>>> currDataMap =
                SalaryStdDataHelper.groupByGradeItemRank(currentData.getStdDataEntities());
        Map<Long, Map<Long, Map<Long, SalaryStdDataEntity>>> lastCalcDataMap =
                SalaryStdDataHelper.groupByGradeItemRank(lastCalcResultData.getStdDataEntities());

        // Only standard-label items on standard-label ranks are compared, so edits to other items
        // or ranks never flag a grade.
        List<SalaryStdItemEntity> standardItems = SalaryStdItemHelper.getItemByLabel
                (currentData.getItemEntities(), SalaryItemLabelEnum.STANDARD);
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel
                (currentData.getRankEntities(), SalaryRankLabelEnum.STANDARD);

        gradeLoop:
        for (SalaryGradeEntity gradeEntity : currentData.getGradeEntities()) {
            Long gradeId = gradeEntity.getGradeIdentity();

            Map<Long, Map<Long, SalaryStdDataEntity>> itemMap = currDataMap.get(gradeId);
            Map<Long, Map<Long, SalaryStdDataEntity>> lastItemMap = lastCalcDataMap.get(gradeId);
            // A grade that was not in the previous result counts as changed.
            if (lastItemMap == null) {
                result.put(gradeId, Boolean.TRUE);
                continue;
            }
            for (SalaryStdItemEntity itemEntity : standardItems) {
                // The current data must have rows for every standard item in every grade, since
                // itemMap and rankMap are used without null checks.
                Map<Long, SalaryStdDataEntity> rankMap = itemMap.get(itemEntity.getItemIdentity());
                Map<Long, SalaryStdDataEntity> lastRankMap = lastItemMap.get(itemEntity.getItemIdentity());
                // The break leaves the item loop once the grade is flagged.
                if (lastRankMap == null) {
                    result.put(gradeId, Boolean.TRUE);
                    break;
                }
                for (SalaryRankEntity rankEntity : standardRanks) {
                    SalaryStdDataEntity curData = rankMap.get(rankEntity.getRankIdentity());
                    SalaryStdDataEntity lastData = lastRankMap.get(rankEntity.getRankIdentity());
                    // compareTo ignores scale, so 100 and 100.00 count as equal; a rank with no
                    // previous row counts as changed.
                    if (lastData == null || curData.getMin().compareTo(lastData.getMin()) != 0) {
                        result.put(gradeId, Boolean.TRUE);
                        // One difference is enough, so the remaining items and ranks of this grade
                        // are not checked.
                        continue gradeLoop;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Values are replaced through the entry set, so the map keeps the same grade keys.
     */
    private static void setAllTo(Map<Long, Boolean> result, Boolean flag) {
        for (Map.Entry<Long, Boolean> entry : result.entrySet()) {
            entry.setValue(flag);
        }
    }


}
