/*
 * Prepares a salary-count standard and computes it from a count amount. prevCalculate completes
 * fixed-scale rows over the full grade and rank lists, then copies fixed-scale data and the data
 * handled by copyNotUseRankItemDataToOtherRank to other ranks. It then rebuilds the unfixed-total
 * rows, completes the total and fixed-total rows, and installs the set with buildStdData.
 * calculate passes the resulting rows and the base entity's salary count amount to
 * calcValueBySalaryCount, after which the inherited post step sums the totals.
 */
package kd.swc.hcdm.business.calculate;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.swc.hcdm.business.SalaryStdDataHelper;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;

/**
 * 按人力套算计算
 */
public class SalaryCountCalcProcessor extends AbstractCalculateProcessor {

    @Override
    protected void prevCalculate(SalaryStdCalcContext calcContext) {
        SalaryStandardEntryData allData = calcContext.getCurrentData();
        List<SalaryStdDataEntity> stdDataEntities = allData.getStdDataEntities();
        // A deduplicated new list; all edits below apply to it until buildStdData replaces the
        // stored rows. Unlike the broad-band preparation, ranks are not narrowed by label here.
        stdDataEntities = stdDataEntities.stream().distinct().collect(Collectors.toList());
        //创建固定薪级-复制
        List<SalaryStdDataEntity> stdDataOfFixedSs = SalaryStdDataHelper.completeStdData(Collections
                .singletonList(SalaryItemLabelEnum.FIXEDSALARYSCALE.getIdentity()), allData.getGradeEntities(), allData.getRankEntities(), stdDataEntities);
        stdDataEntities.addAll(stdDataOfFixedSs);
        SalaryStdDataHelper.copyFixedSalaryScaleToOtherRank(stdDataEntities, allData.getGradeEntities(),
                allData.getRankEntities());
        // The rows returned here are held back and appended at the end, so the total and
        // fixed-total completions below do not see them.
        List<SalaryStdDataEntity> notUseRankItemDataOfOtherRank = SalaryStdDataHelper.copyNotUseRankItemDataToOtherRank(stdDataEntities, allData.getGradeEntities(), allData.getRankEntities(), allData.getItemEntities());

        //非固定合计
        List<SalaryStdDataEntity> oldUnfixedData = SalaryStdDataHelper.getByItemIds(Collections.singleton(SalaryItemLabelEnum.UNFIXEDSALARYTOTAL.getIdentity()), stdDataEntities);
        // Old unfixed-total rows are dropped and recreated from scratch rather than completed.
        stdDataEntities.removeAll(oldUnfixedData);
        List<SalaryStdDataEntity> stdDataOfUnfixTotal = SalaryStdDataHelper.createInitStdData(Collections.singletonList(SalaryItemLabelEnum.UNFIXEDSALARYTOTAL.getIdentity()), allData.getGradeEntities(), allData.getRankEntities());
        //创建合计
        List<SalaryStdDataEntity> stdDataOfTotal = SalaryStdDataHelper.completeStdData(Collections.singletonList(SalaryItemLabelEnum.TOTAL.getIdentity()), allData.getGradeEntities(), allData.getRankEntities(), stdDataEntities);
        //固定合计
        List<SalaryStdDataEntity> stdDataOfFixedTotal = SalaryStdDataHelper.completeStdData(Collections.singletonList(SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity()), allData.getGradeEntities(), allData.getRankEntities(), stdDataEntities);

        // All new rows are added only after every completion has run against the list as it stood.
        stdDataEntities.addAll(notUseRankItemDataOfOtherRank);
        stdDataEntities.addAll(stdDataOfUnfixTotal);
        stdDataEntities.addAll(stdDataOfTotal);
        stdDataEntities.addAll(stdDataOfFixedTotal);

        allData.buildStdData(stdDataEntities);
    }

    @Override
    public void calculate(SalaryStdCalcContext calcContext) {
        SalaryStandardEntryData stdData = calcContext.getCurrentData();
        SalaryStdCalculateHelper.calcValueBySalaryCount(stdData.getStdDataEntities(), stdData.getStdBaseEntity().getSalaryCountAmount());
    }
}
