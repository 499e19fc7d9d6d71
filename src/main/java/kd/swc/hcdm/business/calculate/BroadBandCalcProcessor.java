/*
 * Fills in a broad-band salary standard. prevCalculate builds the working row set for the current
 * data: it completes fixed-scale, total and standard-item rows, replaces the unfixed-total rows,
 * and installs the set through buildStdData. calculate groups the standard-item rows by grade and
 * item, orders each group by rank index, and uses the standard's calculation method to derive the
 * median, gear difference, width or per-rank amounts. Each group is paired with the same item in
 * the grade whose index is one lower, and that lower grade's increase, overlap and isometric
 * indicators are computed from this grade's values. Intermediate divisions run at scale 9 and
 * results are stored at scale 2, rounded half-up.
 */
package kd.swc.hcdm.business.calculate;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.SalaryStdDataHelper;
import kd.swc.hcdm.business.SalaryStdItemHelper;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

import org.apache.commons.collections.CollectionUtils;

public class BroadBandCalcProcessor extends AbstractCalculateProcessor {

    private static final BigDecimal hundred = BigDecimal.valueOf(100);
    private static final BigDecimal onePercent = BigDecimal.valueOf(0.01);
    /**
     * Scale for intermediate quotients, so they are not rounded before the final setScale to
     * SAVESCALE.
     */
    private static final int CALCSCALE = 9;
    /**
     * Scale of the computed amounts and percentages.
     */
    private static final int SAVESCALE = 2;
    private static final int round = BigDecimal.ROUND_HALF_UP;
    private static final BigDecimal two = BigDecimal.valueOf(2);

    @Override
    protected void prevCalculate(SalaryStdCalcContext calcContext) {
        SalaryStandardEntryData allData = calcContext.getCurrentData();
        List<SalaryStdDataEntity> entryData = allData.getStdDataEntities();
        // distinct drops equal duplicates and yields a new list, so the additions and removals
        // below work on a copy until buildStdData installs it.
        entryData = entryData.stream().distinct().collect(Collectors.toList());
        // The fixed-scale, total and fixed-total rows are completed only for the ranks picked by
        // the STANDARD and MEDIANVALUE labels, while the standard-item rows further down use the
        // full rank list.
        List<SalaryRankEntity> usedRanks = GradeRankHelper.getRankByLabel(allData.getRankEntities(), SalaryRankLabelEnum.STANDARD,
            SalaryRankLabelEnum.MEDIANVALUE);
        //创建固定薪级-复制
        List<SalaryStdDataEntity> stdDataOfFixedSs = SalaryStdDataHelper.completeStdData(Collections.singletonList(SalaryItemLabelEnum.FIXEDSALARYSCALE.getIdentity()), allData.getGradeEntities(), usedRanks, entryData);
        // Appended before the copy step so copyFixedSalaryScaleToOtherRank sees the newly
        // completed fixed-scale rows.
        entryData.addAll(stdDataOfFixedSs);
        SalaryStdDataHelper.copyFixedSalaryScaleToOtherRank(entryData, allData.getGradeEntities(), usedRanks);
        //创建非固定浮动合计
        List<SalaryStdDataEntity> oldUnfixedData = SalaryStdDataHelper.getByItemIds(Collections.singleton(SalaryItemLabelEnum.UNFIXEDSALARYTOTAL.getIdentity()), entryData);
        // Existing unfixed-total rows are discarded and replaced by freshly initialized ones
        // instead of being completed.
        entryData.removeAll(oldUnfixedData);
        List<SalaryStdDataEntity> stdDataOfUnfixTotal = SalaryStdDataHelper.createInitStdData(Collections.singletonList(SalaryItemLabelEnum.UNFIXEDSALARYTOTAL.getIdentity()), allData.getGradeEntities(), usedRanks);
        //创建固定合计
        List<SalaryStdDataEntity> stdDataOfFixedTotal = SalaryStdDataHelper.completeStdData(Collections.singletonList(SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity()), allData.getGradeEntities(), usedRanks, entryData);
        //创建合计
        List<SalaryStdDataEntity> stdDataOfTotal = SalaryStdDataHelper.completeStdData(Collections.singletonList(SalaryItemLabelEnum.TOTAL.getIdentity()), allData.getGradeEntities(), usedRanks, entryData);
        //复制职级
        List<SalaryStdItemEntity> standardItems = SalaryStdItemHelper.getItemByLabel(allData.getItemEntities(),SalaryItemLabelEnum.STANDARD);
        List<Long> itemIds =standardItems.stream().map(SalaryStdItemEntity::getItemIdentity).collect(Collectors.toList());
        // Completed across the full rank list, which gives calculate the rows it reads past the
        // standard ranks.
        List<SalaryStdDataEntity> stdDataOfStandardItem = SalaryStdDataHelper.completeStdData(itemIds, allData.getGradeEntities(), allData.getRankEntities(), entryData);
        // These lists are appended only after every completion above has run, so each
        // completeStdData call sees entryData without the rows the other calls created.
        entryData.addAll(stdDataOfUnfixTotal);
        entryData.addAll(stdDataOfFixedTotal);
        entryData.addAll(stdDataOfTotal);
        entryData.addAll(stdDataOfStandardItem);
        // Replaces the context's row set; calculate reads it back through getStdDataEntities.
        allData.buildStdData(entryData);
    }

    @Override
    public void calculate(SalaryStdCalcContext calcContext) {
        SalaryStandardEntryData stdData = calcContext.getCurrentData();
        List<SalaryStdDataEntity> stdDataEntities = stdData.getStdDataEntities();
        List<SalaryRankEntity> rankList = stdData.getRankEntities();
        List<SalaryGradeEntity> gradeList = stdData.getGradeEntities();
        List<SalaryStdItemEntity> stdItems = SalaryStdItemHelper.getItemByLabel(stdData.getItemEntities(), SalaryItemLabelEnum.STANDARD);
        // Identity-keyed lookups used to resolve each row's grade and rank index.
        Map<Long, SalaryRankEntity> rankMap = GradeRankHelper.groupByRankIdentity(rankList);
        Map<Long, SalaryGradeEntity> gradeMap = GradeRankHelper.groupByGradeIdentity(gradeList);
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel(rankList, SalaryRankLabelEnum.STANDARD);
        List<SalaryStdDataEntity> stdItemData = SalaryStdDataHelper.getByItemIds(stdItems.stream().map(SalaryStdItemEntity::getItemIdentity).collect(Collectors.toSet()), stdDataEntities);
        // Grades are sorted by index before grouping. The visiting order matters because
        // processing a grade resets its own comparison indicators, which the next grade up may
        // already have written.
        SalaryStdDataHelper.sortByGradeIndex(stdItemData, gradeMap);
        // The calc methods treat positions 0 to rankNum - 1 of each sorted group as the standard
        // ranks and find each special rank at its label index + rankNum - 1.
        int rankNum = standardRanks.size();
        Map<Long, Map<Long, List<SalaryStdDataEntity>>> dataMap = SalaryStdDataHelper.groupByGradeItem(stdItemData);
        for (Map.Entry<Long, Map<Long, List<SalaryStdDataEntity>>> gradeEntry : dataMap.entrySet()) {
            Long gradeId = gradeEntry.getKey();
            int gradeIndex = gradeMap.get(gradeId).getGradeIndex();
            // The grade whose index is one lower; it is null at the bottom of the range, and then
            // this grade writes into no lower grade.
            SalaryGradeEntity downGrade = GradeRankHelper.getGradeByIndex(gradeIndex - 1, gradeList);
            for (Map.Entry<Long, List<SalaryStdDataEntity>> entry : gradeEntry.getValue().entrySet()) {
                Long itemId = entry.getKey();
                List<SalaryStdDataEntity> dataList = entry.getValue();
                SalaryStdDataHelper.sortByRankIndex(dataList, rankMap);
                // The lower grade's rows for the same item, which the calc methods update in place
                // with this grade's comparisons.
                List<SalaryStdDataEntity> downGradeItemData = (downGrade != null) ? dataMap.get(downGrade.getGradeIdentity()).get(itemId) : null;
                SalaryStdDataHelper.sortByRankIndex(downGradeItemData, rankMap);
                // The calculation method comes from the standard's base entity, so it is the same
                // for every group.
                dispatchCalcByMethod(stdData.getStdBaseEntity().getCalcMethod(), rankNum, dataList, downGradeItemData);
            }
        }
    }

    /**
     * 根据计算方法 执行对应的计算操作
     *
     * @param calcMethod
     * @param rankNum
     * @param dataList
     * @param downGradeItemData
     */
    private static void dispatchCalcByMethod(CalculationMethodEnum calcMethod, int rankNum, List<SalaryStdDataEntity> dataList, List<SalaryStdDataEntity> downGradeItemData) {
        // A method other than these three leaves the group unchanged.
        if (calcMethod.equals(CalculationMethodEnum.GRADE_RANK)) {
            calcByGradeRank(rankNum, dataList, downGradeItemData);
        } else if (calcMethod.equals(CalculationMethodEnum.MEDIAN_WIDTH)) {
            calcByMedianWidth(rankNum, dataList, downGradeItemData);
        } else if (calcMethod.equals(CalculationMethodEnum.MEDIAN_GEAR)) {
            calcByMedianGear(rankNum, dataList, downGradeItemData);
        }
    }

    /**
     * 按照中值 级差方法计算
     *
     * @param rankNum
     * @param dataList
     * @param downGradeItemData
     */
    private static void calcByMedianGear(int rankNum, List<SalaryStdDataEntity> dataList, List<SalaryStdDataEntity> downGradeItemData) {
        // The median and gear difference are the inputs here; the standard-rank amounts are
        // rebuilt from them.
        SalaryStdDataEntity middleEnt = dataList.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        SalaryStdDataEntity gearDiffEnt = dataList.get(SalaryRankLabelEnum.GEARDIFFERENCE.getIndex() + rankNum - 1);
        List<Long> specialIds = SalaryRankLabelEnum.getSpecialRankIds();
        for (int i = 0; i < dataList.size(); i++) {
            SalaryStdDataEntity tempData = dataList.get(i);
            // Special-rank rows hold the median, gear, width and indicators, so they are kept out
            // of the per-rank formula.
            if (!specialIds.contains(tempData.getRankIdentity())) {
                tempData.setMin(calcStdRankWithMidAndGearDiff(i, middleEnt.getMin(), gearDiffEnt.getMin(), rankNum));
            }
        }
        // Width is derived from the same median and gear; for example, median 1000, gear 100 and 5
        // ranks give 50.00.
        dataList.get(SalaryRankLabelEnum.WIDTH.getIndex() + rankNum - 1).setMin(calcWidthWithMidAndGearDiff(middleEnt.getMin(), gearDiffEnt.getMin(), rankNum));
        // This grade's own indicators are reset to zero; they get real values only when the next
        // higher grade is processed, so the top grade keeps zero.
        dataList.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        // With no lower grade, no comparison indicators are written.
        if (CollectionUtils.isEmpty(downGradeItemData)) {
            return;
        }
        // The lower grade's lowest and highest standard ranks and its median are compared against
        // this grade's lowest rank and median.
        SalaryStdDataEntity downGradeMin = downGradeItemData.get(0);
        SalaryStdDataEntity downGradeMax = downGradeItemData.get(rankNum - 1);
        SalaryStdDataEntity downGradeMiddle = downGradeItemData.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        SalaryStdDataEntity minEnt = dataList.get(0);
        // downdGrade 存在时 计算 同比增长率
        downGradeItemData.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(calcIncrCoef(minEnt.getMin(), downGradeMin.getMin()));
        // downdGrade 存在时 计算 职级重叠
        downGradeItemData.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(calcOverlap(minEnt.getMin(), downGradeMin.getMin(), downGradeMax.getMin()));
        downGradeItemData.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(calcIsometric(middleEnt.getMin(), downGradeMiddle.getMin()));

    }

    /**
     * 按照中值 带宽方法计算
     *
     * @param rankNum
     * @param dataList
     * @param downGradeItemData
     */
    private static void calcByMedianWidth(int rankNum, List<SalaryStdDataEntity> dataList, List<SalaryStdDataEntity> downGradeItemData) {
        // 获取中值、带宽和级差的基本数据
        SalaryStdDataEntity middleEnt = dataList.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        // The median and width are the inputs; the gear difference is derived first because the
        // per-rank loop needs it.
        SalaryStdDataEntity widthEnt = dataList.get(SalaryRankLabelEnum.WIDTH.getIndex() + rankNum - 1);
        SalaryStdDataEntity gearDiffEnt = dataList.get(SalaryRankLabelEnum.GEARDIFFERENCE.getIndex() + rankNum - 1);
        List<Long> specialIds = SalaryRankLabelEnum.getSpecialRankIds();

        // 计算级差
        gearDiffEnt.setMin(calcGearDiffWithMidAndWidth(middleEnt.getMin(), widthEnt.getMin(), rankNum));
        // 计算基准薪酬
        for (int i = 0; i < dataList.size(); i++) {
            SalaryStdDataEntity tempData = dataList.get(i);
            if (!specialIds.contains(tempData.getRankIdentity())) {
                tempData.setMin(calcStdRankWithMidAndGearDiff(i, middleEnt.getMin(), gearDiffEnt.getMin(), rankNum));
            }
        }

        dataList.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        if (CollectionUtils.isEmpty(downGradeItemData)) {
            return;
        }
        // The same comparison as in the median-gear method: this grade's lowest rank and median
        // against the lower grade's range and median.
        SalaryStdDataEntity downGradeMin = downGradeItemData.get(0);
        SalaryStdDataEntity downGradeMax = downGradeItemData.get(rankNum - 1);
        SalaryStdDataEntity minEnt = dataList.get(0);
        downGradeItemData.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(calcIncrCoef(minEnt.getMin(), downGradeMin.getMin()));
        downGradeItemData.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(calcOverlap(minEnt.getMin(), downGradeMin.getMin(), downGradeMax.getMin()));
        SalaryStdDataEntity downGradeMiddle = downGradeItemData.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        downGradeItemData.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(calcIsometric(middleEnt.getMin(), downGradeMiddle.getMin()));

    }

    /**
     * 默认按照薪级-职级方法计算
     *
     * @param rankNum
     * @param dataList
     * @param downGradeItemData
     */
    private static void calcByGradeRank(int rankNum, List<SalaryStdDataEntity> dataList, List<SalaryStdDataEntity> downGradeItemData) {
        // 获取基准职级和中值职级的基本数据
        SalaryStdDataEntity minEntity = dataList.get(0);
        // Here the lowest and highest standard-rank amounts are the inputs, and the median, gear
        // and width are derived from them without changing the ranks.
        SalaryStdDataEntity maxEntity = dataList.get(rankNum - 1);
        SalaryStdDataEntity midEntity = dataList.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        SalaryStdDataEntity gearDiffEntity = dataList.get(SalaryRankLabelEnum.GEARDIFFERENCE.getIndex() + rankNum - 1);
        // 计算中值薪酬
        midEntity.setMin(((minEntity.getMin().add(maxEntity.getMin())).divide(two, SAVESCALE, round)));
        // 计算级差
        gearDiffEntity.setMin(calcGearDiffWithMaxAndMin(maxEntity.getMin(), minEntity.getMin(), rankNum));
        // 计算带宽
        dataList.get(SalaryRankLabelEnum.WIDTH.getIndex() + rankNum - 1).setMin(calcWidthWithMidAndGearDiff(midEntity.getMin(), gearDiffEntity.getMin(), rankNum));
        // 下级薪级/薪等
        dataList.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        dataList.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(BigDecimal.ZERO);
        if (CollectionUtils.isEmpty(downGradeItemData)) {
            return;
        }
        SalaryStdDataEntity downGradeMin = downGradeItemData.get(0);
        SalaryStdDataEntity downGradeMax = downGradeItemData.get(rankNum - 1);
        SalaryStdDataEntity downGradeMiddle = downGradeItemData.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1);
        downGradeItemData.get(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getIndex() + rankNum - 1).setMin(calcIncrCoef(minEntity.getMin(), downGradeMin.getMin()));
        // 存在下级薪等薪级时 计算重叠  维度应为本级的最小值
        downGradeItemData.get(SalaryRankLabelEnum.OVERLAP.getIndex() + rankNum - 1).setMin(calcOverlap(minEntity.getMin(), downGradeMin.getMin(), downGradeMax.getMin()));

        // Reads the median back from the list; it is the same entry as midEntity.
        downGradeItemData.get(SalaryRankLabelEnum.ISOMETRIC.getIndex() + rankNum - 1).setMin(calcIsometric(dataList.get(SalaryRankLabelEnum.MEDIANVALUE.getIndex() + rankNum - 1).getMin(), downGradeMiddle.getMin()));
    }

    /**
     * 计算级差 通过最高薪酬和最低薪酬
     *
     * @param max
     * @param min
     * @param rankNum
     * @return
     */
    private static BigDecimal calcGearDiffWithMaxAndMin(BigDecimal max, BigDecimal min, int rankNum) {
        // A single rank has no step, and rankNum - 1 would be a zero divisor.
        if (rankNum <= 1) {
            return BigDecimal.ZERO;
        }
        // Even step between the lowest and highest ranks; for example, (1200 - 800) / 4 = 100.00.
        return (max.subtract(min)).divide(new BigDecimal(rankNum - 1), CALCSCALE, round).setScale(SAVESCALE, round);
    }

    /**
     * 计算级差 通过中值 和 带宽
     *
     * @param midVal
     * @param widthVal
     * @return
     */
    private static BigDecimal calcGearDiffWithMidAndWidth(BigDecimal midVal, BigDecimal widthVal, int rankNum) {
        if (rankNum <= 1) {
            return BigDecimal.ZERO;
        }
        // Width arrives as a percentage and is turned into a fraction w.
        widthVal = widthVal.divide(hundred, CALCSCALE, round);
        // gear = mid * w / ((n - 1) * (1 + w / 2)), the inverse of calcWidthWithMidAndGearDiff;
        // median 1000, width 50 and 5 ranks give 500 / 5 = 100.00.
        return (midVal.multiply(widthVal)).divide((new BigDecimal(rankNum - 1)).multiply(BigDecimal.ONE.add(widthVal.divide(two, CALCSCALE, round))), CALCSCALE, round).setScale(SAVESCALE, round);
    }

    /**
     * 等比 通过上级薪级或薪等的中位值 和 自己的中位值
     *
     * @param uGradeMidVal
     * @param midVal
     * @return
     */
    private static BigDecimal calcIsometric(BigDecimal uGradeMidVal, BigDecimal midVal) {
        // A zero lower median would be a zero divisor, so zero is returned instead.
        if (midVal.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Percent by which the upper median exceeds the lower one; for example, 1100 over 1000
        // gives 10.00.
        return (uGradeMidVal.multiply(hundred)).divide(midVal, CALCSCALE, round).subtract(hundred).setScale(SAVESCALE, round);
    }

    /**
     * 职级重叠率 通过上级薪级或薪等的最小薪酬 和 自己的最小、最大薪酬
     *
     * @param uGradeMinVal
     * @param minVal
     * @param maxVal
     */
    private static BigDecimal calcOverlap(BigDecimal uGradeMinVal, BigDecimal minVal, BigDecimal maxVal) {
        // A lower grade whose min equals its max has no range to overlap, so zero is returned.
        if (maxVal.subtract(minVal).compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Share of the lower grade's range that lies above the upper grade's min: lower 800 to
        // 1200 with upper min 1000 gives 200 / 400 * 100 = 50.00. An upper min above the lower max
        // gives a negative value, which is not clamped.
        return (maxVal.subtract(uGradeMinVal)).divide((maxVal.subtract(minVal)), CALCSCALE, round).multiply(hundred).setScale(SAVESCALE, round);
    }

    /**
     * 同比增长率 通过上级薪级或薪等的最小薪酬 和 自己的最小薪酬
     *
     * @param uGradeMinVal
     * @param minVal
     * @return
     */
    private static BigDecimal calcIncrCoef(BigDecimal uGradeMinVal, BigDecimal minVal) {
        // A zero lower min would be a zero divisor, so zero is returned instead.
        if (minVal.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // (upper min - lower min) / lower min * 100; for example, 1000 over 800 gives 25.00.
        return (uGradeMinVal.subtract(minVal)).divide(minVal, CALCSCALE, round).multiply(hundred).setScale(SAVESCALE, round);
    }

    /**
     * 计算带宽  通过 中值 和 级差
     *
     * @param midVal
     * @param gearDiffVal
     * @return
     */
    private static BigDecimal calcWidthWithMidAndGearDiff(BigDecimal midVal, BigDecimal gearDiffVal, int rankNum) {
        // A zero median or zero gear yields zero width.
        if ((midVal.compareTo(BigDecimal.ZERO) == 0) || (gearDiffVal.compareTo(BigDecimal.ZERO) == 0)) {
            return BigDecimal.ZERO;
        }
        BigDecimal rNum = BigDecimal.valueOf(rankNum);
        // The denominator 2 * mid - (n - 1) * gear equals twice the lowest rank of an evenly
        // spaced band, so a zero there returns zero instead of dividing.
        if (midVal.multiply(two).subtract(rNum.subtract(BigDecimal.ONE).multiply(gearDiffVal)).compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // width = 2 (n - 1) gear / (2 mid - (n - 1) gear) * 100, which for such a band is (max -
        // min) / min * 100; median 1000, gear 100 and 5 ranks give 800 / 1600 * 100 = 50.00.
        return (rNum.subtract(BigDecimal.ONE).multiply(gearDiffVal).multiply(two)).
                divide(midVal.multiply(two).subtract(rNum.subtract(BigDecimal.ONE).multiply(gearDiffVal)), CALCSCALE, round).
                multiply(hundred).setScale(SAVESCALE, round);

    }

    /**
     * 带宽窄带 计算基准薪等薪级
     * @param i
     * @param midVal
     * @param gearDiffVal
     * @param rankNum
     * @return
     */
    private static BigDecimal calcStdRankWithMidAndGearDiff(int i, BigDecimal midVal, BigDecimal gearDiffVal, int rankNum) {
        // A zero median yields zero for each rank, whatever the gear.
        if (midVal.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        BigDecimal rNum = BigDecimal.valueOf(rankNum);
        // Centres the ranks on the median with rank i = mid - (n - 1) * gear / 2 + i * gear, so
        // median 1000, gear 100 and 5 ranks give 800, 900, 1000, 1100 and 1200 for i = 0 to 4.
        return midVal.subtract(rNum.subtract(BigDecimal.ONE).multiply(gearDiffVal).divide(two, CALCSCALE, round)).add(BigDecimal.valueOf(i).multiply(gearDiffVal)).setScale(SAVESCALE, round);

    }
}
