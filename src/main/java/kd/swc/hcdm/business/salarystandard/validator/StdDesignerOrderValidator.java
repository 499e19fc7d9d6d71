/*
 * Checks that the minimum amounts in the standard table do not fall along the sorted grades and
 * sorted ranks. veriAmountIsInOrder sorts the grades and takes the ranks GradeRankHelper gives for
 * the STANDARD label, along with the data rows selected by those rank ids. Those rows are split
 * into one list per STANDARD-labelled item through SalaryStdDataHelper. For each item, amounts are
 * compared across ranks within each grade and, except for broadband, across grades within each
 * rank. Null or non-positive cells are skipped. Messages gather in one shared set, and items after
 * the first one that produces a message are not checked.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.DisplayParamHelper;
import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.SalaryStdDataHelper;
import kd.swc.hcdm.business.SalaryStdItemHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.LegalValidator;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description 薪酬标准设计器金额顺序校验类
 *
 */

public class StdDesignerOrderValidator extends LegalValidator<SalaryStandardEntryData> {


    public StdDesignerOrderValidator(ValidateContext<SalaryStandardEntryData> context,
                                      ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        //初始化
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        ValidateResult result = new ValidateResult(getLevel());

        //校验金额是否有序
        veriAmountIsInOrder(data.getStdDataEntities(), data.getItemEntities(),
                data.getGradeEntities(), data.getRankEntities(),data.getDisplayParam(),data.getStdBaseEntity(),result);
        return result;
    }

    /**+
     * 校验金额是否有序
     * @param stdData 标准表数据
     * @param stdItemEntities 薪酬项目
     * @param gradeEntities 薪等
     * @param rankEntities 薪档
     * @param result
     */
    private void veriAmountIsInOrder(List<SalaryStdDataEntity> stdData,
                                            List<SalaryStdItemEntity> stdItemEntities,
                                            List<SalaryGradeEntity> gradeEntities,
                                            List<SalaryRankEntity> rankEntities,
                                            DisplayParam displayParam,
                                            SalaryStandardBaseEntity baseEntity,
                                            ValidateResult result) {
        // The index order of these sorted grades, and of the sorted ranks below, is the order in
        // which amounts must not decrease.
        List<SalaryGradeEntity> sortGradesEntities = GradeRankHelper.sortGradeList(gradeEntities,1);
        List<SalaryRankEntity> standardRanks = GradeRankHelper.getRankByLabel(rankEntities, SalaryRankLabelEnum.STANDARD);
        Set<Long> rankIdSet = GradeRankHelper.getRankIdSet(standardRanks);
        // Rows are limited to the ids of STANDARD-labelled ranks, so cells on ranks with other
        // labels never enter a comparison.
        List<SalaryStdDataEntity> stdDataEntities = SalaryStdDataHelper.getByRankIds(rankIdSet, stdData);
        List<SalaryRankEntity> sortRankEntities = GradeRankHelper.sortRankList(standardRanks, 1);

        // 按标准的薪酬项目分组
        Map<Long, List<SalaryStdDataEntity>> standardItemDataMap = dataGroupByStandardItem(stdDataEntities, stdItemEntities);
        //依次校验薪酬项目
        Set<String> errorSet = veriDataIsInOrder(standardItemDataMap, sortRankEntities, sortGradesEntities,
                displayParam,baseEntity);
        // Messages are copied into the result only when at least one ordering problem was found.
        if(CollectionUtils.isNotEmpty(errorSet)){
            result.addErrorMsgs(errorSet);
        }

    }

    /**+
     * 根据薪酬项目依次校验薪等和薪档
     * @param standardItemDataMap 薪酬项目数据
     * @param rankEntities 薪档
     * @param gradesEntities 薪等
     * @return 异常信息
     */
    private Set<String> veriDataIsInOrder(Map<Long, List<SalaryStdDataEntity>> standardItemDataMap,
                                                 List<SalaryRankEntity> rankEntities,
                                                 List<SalaryGradeEntity> gradesEntities,
                                                 DisplayParam displayParam,
                                                 SalaryStandardBaseEntity baseEntity) {

        // A set collapses repeated messages, since the same message can come from many columns or
        // items.
        Set<String> errStrSet = Sets.newHashSetWithExpectedSize(16);
        for (Map.Entry<Long, List<SalaryStdDataEntity>> standardItemDataGroup : standardItemDataMap.entrySet()) {
            List<SalaryStdDataEntity> standardItemDataList = standardItemDataGroup.getValue();
            // The test runs before each item, so the item that first produces a message still
            // finishes both of its checks, and every later item is skipped.
            if (!CollectionUtils.isEmpty(errStrSet)) {
                break;
            }

            //1.校验同一薪等内薪档是否有序
            veriDataByGrade(standardItemDataList, rankEntities, errStrSet,displayParam);
            //2.校验同一薪档内薪等是否有序----宽带不执行这步
            if (SalaryStandardTypeEnum.BROADBAND.equals(baseEntity.getType())){
                continue;
            }
            veriDataByRank(standardItemDataList, gradesEntities, errStrSet, displayParam);

        }
        return errStrSet;

    }

    /**+
     * 按薪档分组，依次校验薪等金额是否有序（不考虑前置空值情况）
     * @param standardItemDataList 薪酬项目数据
     * @param gradesEntities 薪等
     * @param errStrSet 警告信息
     */
    private void veriDataByRank(List<SalaryStdDataEntity> standardItemDataList, List<SalaryGradeEntity> gradesEntities,
                                       Set<String> errStrSet, DisplayParam displayParam) {
        //按薪档分组
        Map<Long, List<SalaryStdDataEntity>> dataGroupByRank = standardItemDataList.stream()
                .collect(Collectors.groupingBy(SalaryStdDataEntity::getRankIdentity));

        // Each rank column is checked on its own: rows are grouped by rank identity, and within a
        // column the grades are walked in sorted order.
        for (Map.Entry<Long, List<SalaryStdDataEntity>> entry : dataGroupByRank.entrySet()) {
            List<SalaryStdDataEntity> dataInSameRank = entry.getValue();
            //按金额
            Map<Long, BigDecimal> gradeAmountMap = new HashMap<>(dataInSameRank.size());
            // Only the minimum amount is compared; if two rows in this column share a grade
            // identity, the later one overwrites the earlier.
            dataInSameRank.forEach(data-> gradeAmountMap.put(data.getGradeIdentity(),data.getMin()));
            // The loop stops before the last grade because it has no successor to compare against.
            for(int i = 0; i < gradesEntities.size() -1; i++){
                SalaryGradeEntity grade = gradesEntities.get(i);
                BigDecimal curAmount = gradeAmountMap.get(grade.getGradeIdentity());
                // A missing, zero or negative cell is never the lower side of a comparison, and
                // the look-ahead also skips over it.
                if (curAmount != null && curAmount.compareTo(BigDecimal.ZERO) > 0){
                    //找到下一个非空值金额
                    BigDecimal nextAmount = findNextGrade(gradesEntities, i, gradeAmountMap);
                    // Equal amounts pass because only a strictly smaller next amount fails. For
                    // grades with minimums 100, null, 0 and 90, the look-ahead from 100 skips null
                    // and 0 and returns 90; since 90 < 100, the grade message is added.
                    if (nextAmount != null && nextAmount.compareTo(BigDecimal.ZERO) > 0 && nextAmount.compareTo(curAmount) < 0) {
                        errStrSet.add(DisplayParamHelper.getGradeOrderErrorMsg(displayParam));
                        // Scanning of this rank stops at its first problem, while the remaining
                        // ranks are still scanned.
                        break;
                    }
                }
            }
        }

    }

    /**+
     * 按薪等分组，依次校验薪档金额是否有序（不考虑前置空值情况）
     * @param standardItemDataList 薪酬项目数据
     * @param rankEntities 薪档
     * @param errStrSet 警告信息
     */
    private void veriDataByGrade(List<SalaryStdDataEntity> standardItemDataList,
                                 List<SalaryRankEntity> rankEntities,
                                 Set<String> errStrSet,
                                 DisplayParam displayParam) {
        //按薪等分组
        Map<Long, List<SalaryStdDataEntity>> dataGroupByGrade = standardItemDataList.stream()
                .collect(Collectors.groupingBy(SalaryStdDataEntity::getGradeIdentity));
        // Mirror of the rank-column check: rows are grouped by grade, and within each grade the
        // sorted ranks are walked so the minimum must not drop to the next positive one.
        for (Map.Entry<Long, java.util.List<SalaryStdDataEntity>> entry : dataGroupByGrade.entrySet()) {
            List<SalaryStdDataEntity> dataInSameGrade = entry.getValue();
            //按金额
            Map<Long, BigDecimal> rankAmountMap = new HashMap<>(dataInSameGrade.size());
            dataInSameGrade.forEach(data-> rankAmountMap.put(data.getRankIdentity(),data.getMin()));
            for(int i = 0; i < rankEntities.size() -1; i++){
                SalaryRankEntity rank = rankEntities.get(i);
                BigDecimal curAmount = rankAmountMap.get(rank.getRankIdentity());
                if (curAmount != null && curAmount.compareTo(BigDecimal.ZERO) > 0) {
                    //找到下一个非空薪档
                    BigDecimal nextAmount = findNextRank(rankEntities, i, rankAmountMap);
                    // For ranks with minimums 50, 0 and 60 there is no message, since 0 is skipped
                    // and 60 is not below 50. Minimums of 50 then 40 add the rank message.
                    if (nextAmount != null && nextAmount.compareTo(BigDecimal.ZERO) > 0 && nextAmount.compareTo(curAmount) < 0) {
                        errStrSet.add(DisplayParamHelper.getRankOrderErrorMsg(displayParam));
                        // At most one message comes from each grade; the other grades keep being
                        // checked.
                        break;
                    }
                }
            }

        }
    }

    /**
     * Looks ahead from i + 1 and returns the first positive amount. If there is none, it returns
     * the last value looked up, which may be null, zero or negative, and the caller's positivity
     * test keeps that value out of the comparison.
     */
    private BigDecimal findNextGrade(List<SalaryGradeEntity> gradesEntities, int i,
                                       Map<Long, BigDecimal> gradeAmountMap) {
        int j = i + 1;
        BigDecimal nextAmount = null;
        while ((nextAmount == null || nextAmount.compareTo(BigDecimal.ZERO) <= 0) && j <= gradesEntities.size() - 1){
            SalaryGradeEntity nextGrade = gradesEntities.get(j++);
            nextAmount = gradeAmountMap.get(nextGrade.getGradeIdentity());
        }
        return nextAmount;
    }

    /**
     * Same look-ahead over ranks. For amounts 50, null, -5 and i = 0, it reads null, then -5,
     * reaches the end and returns -5, which the caller ignores.
     */
    private BigDecimal findNextRank(List<SalaryRankEntity> rankEntities, int i,
                                      Map<Long, BigDecimal> rankAmountMap) {
        int j = i + 1;
        BigDecimal nextAmount = null;
        while ((nextAmount == null || nextAmount.compareTo(BigDecimal.ZERO) <= 0) && j <= rankEntities.size() - 1){
            SalaryRankEntity nextRank = rankEntities.get(j++);
            nextAmount = rankAmountMap.get(nextRank.getRankIdentity());
        }
        return nextAmount;
    }

    /**+
     * 按薪酬项目分组
     * @param stdDataEntities 标准表数据
     * @param stdItemEntities 薪酬项目
     * @return Map<Long,List<SalaryStdDataEntity>>
     */
    private Map<Long,List<SalaryStdDataEntity>> dataGroupByStandardItem(List<SalaryStdDataEntity> stdDataEntities,
                                                                                List<SalaryStdItemEntity> stdItemEntities)  {
        // Only STANDARD-labelled items are passed on, so data rows are filtered by those items
        // before being grouped by item.
        List<SalaryStdItemEntity> stdItem = SalaryStdItemHelper.getItemByLabel(stdItemEntities, SalaryItemLabelEnum.STANDARD);
        return SalaryStdDataHelper.groupByItem(SalaryStdDataHelper.filterByItem(stdDataEntities, stdItem));
    }
}
