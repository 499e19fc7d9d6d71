/*
 * Checks that a salary standard table has a positive minimum value in each cell it is expected to
 * fill, and records gaps as messages on a ValidateResult at the level passed to the constructor.
 * doValidate takes the entry data from the context and passes its lists to veriDataIntegrity. That
 * method keeps only standard-labelled items and the ranks that match the table's calculation
 * method, indexes the data by item, grade and rank identity, and walks every combination.
 * addErrorInfo groups each missing or non-positive cell by item and grade. buildEmptyResult turns
 * each group into one message, unless nothing was filled at all, in which case one generic message
 * is added.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.orm.util.CollectionUtils;
import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.SalaryStdDataHelper;
import kd.swc.hcdm.business.SalaryStdItemHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.CompleteValidator;
import kd.swc.hcdm.common.entity.salarystandard.GradeIncRankInfo;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEmptyInfo;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntityKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;

/**<p>薪酬标准表 :: 业务校验器[弱校验]</p>
 * 校验薪酬标准表的标准数据是否已填写
 */
public class StdDesignerWeakCompleteValidator extends CompleteValidator<SalaryStandardEntryData> {

    /**
     * @param context 校验需要数据
     * @param level 校验结果级别（错误，警告，提示）
     */
    public StdDesignerWeakCompleteValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        ValidateResult result = new ValidateResult(getLevel());
        // A new ValidateResult is created on each call, so messages from earlier runs are not
        // carried into this one.
        veriDataIntegrity(data.getStdBaseEntity(), data.getStdDataEntities(), data.getItemEntities(), data.getGradeEntities(), data.getRankEntities(), result);
        return result;
    }

    /**
     * 校验标准项目、薪酬等级、薪等组合下的标准数据是否已填写（最小值大于0视为已填写）。
     * 全部未填写时只提示一次，否则逐项提示未填写的组合。
     * @param stdBaseEntity 薪酬标准表基础信息：名称编码等
     * @param datas 薪酬标准数据
     * @param items 标准表使用项目
     * @param grades 薪酬等级
     * @param ranks 薪等
     * @param result 结果
     */
    public void veriDataIntegrity(SalaryStandardBaseEntity stdBaseEntity, List<SalaryStdDataEntity> datas, List<SalaryStdItemEntity> items, List<SalaryGradeEntity> grades, List<SalaryRankEntity> ranks, ValidateResult result) {
        // 页面数据为空，直接报错误即可
        if(CollectionUtils.isEmpty(datas)) {
            // When there is no data at all, the check stops after this one generic message and
            // adds no per-item detail.
            result.addErrorMsg(ResManager.loadKDString("标准表设置未填写", "SalaryStandardVeriHelper_16", "swc-hcdm-business"));
            return;
        }
        // 获取标准项目及其薪酬项目id
        List<SalaryStdItemEntity> stdItems = SalaryStdItemHelper.getItemByLabel(items, SalaryItemLabelEnum.STANDARD);
        List<Long> salaryItemIds = SalaryStdItemHelper.getAllSalaryItemIds(stdItems);

        // 计算方式对应的薪等
        List<SalaryRankEntity> stdRanks = GradeRankHelper.getRankByCalMethod(ranks, stdBaseEntity.getCalcMethod());
        // 只保留标准项目和有效薪等对应的数据
        List<SalaryStdDataEntity> stdDatas = SalaryStdDataHelper.getByRankIds(GradeRankHelper.getRankIdSet(stdRanks), SalaryStdDataHelper.getByItemIds(salaryItemIds, datas));

        // Lookups below match a cell by the triple of item, grade and rank identity held in the
        // key.
        Map<SalaryStdDataEntityKey, SalaryStdDataEntity> dataValueMap = SalaryStdDataHelper.groupBySalaryStdDataEntityKey(stdDatas);

        // 不使用薪等的项目只有一个值，表格把它保存在最小的标准薪等上
        SalaryRankEntity gridRank = GradeRankHelper.getMinStandardRank(ranks);

        // The size is only a capacity hint; the list grows as gaps are found.
        List<SalaryStdDataEmptyInfo> emptyInfoList = new ArrayList<>(stdDatas.size());
        // This flag stays true until at least one cell has a positive minimum, so a table whose
        // rows exist but are all zero or null is still reported as wholly unfilled.
        boolean isEmpty = true;
        for (SalaryStdItemEntity stdItem : stdItems) {
            for (SalaryGradeEntity grade : grades) {
                for (SalaryRankEntity stdRank : stdRanks) {
                    // An item whose rank flag is zero or less is checked only in the gridRank
                    // column, matched with equals. For example, with two grades and three ranks,
                    // such an item gets two checks, not six. If gridRank is not among stdRanks,
                    // such an item is not checked at all.
                    if (stdItem.getItemIsUseSalaryRank() <= 0 && !stdRank.equals(gridRank)) {
                        continue;
                    }
                    SalaryStdDataEntityKey key = new SalaryStdDataEntityKey(stdItem.getItemIdentity(), grade.getGradeIdentity(), stdRank.getRankIdentity());
                    SalaryStdDataEntity data = dataValueMap.get(key);

                    // 数据不存在数据记录行
                    if (data == null) {
                        addErrorInfo(emptyInfoList, stdItem, grade, stdRank);
                        continue;
                    }

                    BigDecimal dataValue = data.getMin();
                    // Only the minimum decides whether a cell is filled: null, zero and negative
                    // all count as empty.
                    if (dataValue == null || dataValue.compareTo(BigDecimal.ZERO) <= 0) {
                        addErrorInfo(emptyInfoList, stdItem, grade, stdRank);
                    } else {
                        isEmpty = false;
                    }
                }
            }
        }

        // 全部未填写时只提示一次，否则拼接各项未填写的明细
        if (isEmpty) {
            // This message is also the outcome when stdItems, grades or stdRanks is empty, because
            // then the loops never run and the flag never clears.
            result.addErrorMsg(
                    ResManager.loadKDString("标准表设置未填写", "SalaryStandardVeriHelper_16", "swc-hcdm-business"));
        } else {
            // At least one cell is filled, so each gap found is reported in detail instead.
            buildEmptyResult(stdBaseEntity, emptyInfoList, grades, ranks, result);
        }
    }

    /**
     * 收集错误信息
     *
     * @param emptyInfoList 错误信息收集
     * @param stdItem 标准项目
     * @param grade 薪酬等级
     * @param stdRank 薪等
     */
    private void addErrorInfo(List<SalaryStdDataEmptyInfo> emptyInfoList, SalaryStdItemEntity stdItem, SalaryGradeEntity grade, SalaryRankEntity stdRank) {
        // Builds a two-level grouping: one SalaryStdDataEmptyInfo per item identity, each holding
        // one GradeIncRankInfo per grade identity, with that grade's empty ranks. Matching is by
        // identity values, not by object reference.
        Long itemIdentity = stdItem.getItemIdentity();
        Long gradeIdentity = grade.getGradeIdentity();

        // 查找当前项目的错误信息
        SalaryStdDataEmptyInfo curEmptyInfo = null;
        for (SalaryStdDataEmptyInfo info : emptyInfoList) {
            SalaryStdItemEntity item = info.getItem();
            if (item.getItemIdentity().equals(itemIdentity)) {
                curEmptyInfo = info;
            }
        }
        // The item's first gap creates its entry, already holding this grade and rank, and the
        // method returns so the rank is not added twice.
        if (curEmptyInfo == null) {
            List<GradeIncRankInfo> gradeRankInfo = new ArrayList<>(10);
            List<SalaryRankEntity> ranks = new ArrayList<>(10);
            ranks.add(stdRank);
            gradeRankInfo.add(new GradeIncRankInfo(grade, ranks));
            curEmptyInfo = new SalaryStdDataEmptyInfo(stdItem, gradeRankInfo);

            emptyInfoList.add(curEmptyInfo);
            return;
        }

        List<GradeIncRankInfo> gradeRankInfo = curEmptyInfo.getGradeRankInfo();
        // 查询当前等级
        GradeIncRankInfo curGradeIncRankInfo = null;
        for (GradeIncRankInfo info : gradeRankInfo) {
            if (info.getGrade().getGradeIdentity().equals(gradeIdentity)) {
                curGradeIncRankInfo = info;
            }
        }

        // 等级信息不存在则添加
        List<SalaryRankEntity> ranks = null;
        if (curGradeIncRankInfo == null) {
            ranks = new ArrayList<>(10);
            curGradeIncRankInfo = new GradeIncRankInfo(grade, ranks);
            gradeRankInfo.add(curGradeIncRankInfo);
        } else {
            // 等级存在，则直接添加薪等即可
            ranks = curGradeIncRankInfo.getRanks();
        }
        // Ranks are appended in loop order, so each message lists them in the order of stdRanks.
        ranks.add(stdRank);
        // 将等级和薪等信息写回当前错误信息
        curEmptyInfo.setGradeRankInfo(gradeRankInfo);
    }

    /**
     * 从收集的错误信息中提取错误提示
     *
     * @param stdBaseEntity 薪酬标准表基本信息
     * @param emptyInfoList 错误收集反馈错误信息
     * @param grades 薪酬等级
     * @param ranks 薪等
     * @param result result 错误信息查询反馈
     */
    private void buildEmptyResult(SalaryStandardBaseEntity stdBaseEntity, List<SalaryStdDataEmptyInfo> emptyInfoList, List<SalaryGradeEntity> grades, List<SalaryRankEntity> ranks, ValidateResult result) {
        // Guards against adding anything when no gaps were collected.
        if (emptyInfoList.isEmpty()) {
            return;
        }
        String blankMsg = ResManager.loadKDString("未填写", "SalaryStandardVeriHelper_14", "swc-hcdm-business");
        // The suffix closes the parenthesis and then appends the localized "not filled" text.
        String suffix = ")" + blankMsg;
        String delimiter = ",";

        for(SalaryStdDataEmptyInfo emptyInfo : emptyInfoList) {
            SalaryStdItemEntity item = emptyInfo.getItem();
            String itemName = item.getItemName();
            // 当前项目是否使用薪等
            boolean isUseRank = item.getItemIsUseSalaryRank() > 0;
            List<GradeIncRankInfo> gradeRankInfo = emptyInfo.getGradeRankInfo();

            StringBuilder sb = new StringBuilder(itemName);
            int length = sb.length();
            for (GradeIncRankInfo gradeRank : gradeRankInfo) {
                SalaryGradeEntity grade = gradeRank.getGrade();
                // The builder is reset to the item name for each grade, so each item and grade
                // pair becomes its own message.
                sb.setLength(length);
                if (isUseRank) {
                    String curPrefix = "(" + grade.getGradeName();
                    // For item "Base", grade "G1" and empty ranks "R1" and "R2", this gives
                    // "Base(G1R1,R2)" followed by the not-filled text, because the joiner prefix
                    // is joined directly to the first rank name.
                    StringJoiner sj = new StringJoiner(delimiter, curPrefix, suffix);
                    List<SalaryRankEntity> rankList = gradeRank.getRanks();
                    rankList.forEach(rank -> sj.add(rank.getRankName()));
                    sb.append(sj);
                } else {
                    // An item that does not use ranks has one cell per grade, so the message names
                    // only the grade, for example "Base(G1)" followed by the not-filled text.
                    sb.append('(').append(grade.getGradeName()).append(')').append(blankMsg);
                }
                result.addErrorMsg(sb.toString());
            }
        }
    }
}
