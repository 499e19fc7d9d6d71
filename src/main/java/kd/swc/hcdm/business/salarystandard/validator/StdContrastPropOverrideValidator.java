/*
 * Checks that the grade and rank contrast data cover every combination of salary grade and
 * standard salary rank. The GRADE- and RANK-labelled contrast data is filtered out, sorted by row
 * index and turned into a grade/rank structure. That structure is resolved against grade and
 * standard-rank lookup maps into GradeRankKey values. The number of distinct keys is compared with
 * the grade count multiplied by the standard rank count, and a shortfall gives one error. Whether
 * ranks are enabled on the standard only chooses which message is shown.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.ContrastDataHelper;
import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.LegalValidator;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;

public class StdContrastPropOverrideValidator extends LegalValidator<SalaryStandardEntryData> {

    public StdContrastPropOverrideValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        return veriContrastDataOverrideAll(data.getContrastDataEntities(),
                data.getStdBaseEntity(), data.getGradeEntities(), data.getRankEntities());
    }

    /**
     * 保存确定 - 对照数据 - 覆盖所有薪等薪档
     *
     * @param contrastDataEntities 对照数据
     * @param salaryStdEntity 薪资标准主表
     * @param gradeEntities 薪等
     * @param allRankEntities 薪档
     * @return 校验结果
     */
    public ValidateResult veriContrastDataOverrideAll(List<ContrastDataEntity> contrastDataEntities,
            SalaryStandardBaseEntity salaryStdEntity, List<SalaryGradeEntity> gradeEntities, List<SalaryRankEntity> allRankEntities) {

        ValidateResult result = new ValidateResult(getLevel());

        boolean isUseRank = salaryStdEntity.getIsUseSalaryRank() > 0;// 主表字段：是否启用薪档
        List<ContrastDataEntity> specialContrastData = ContrastDataHelper.getContrastDataByLabel(contrastDataEntities,
                ContrastPropLabelEnum.GRADE, ContrastPropLabelEnum.RANK);// 筛选出：薪等、薪档的对照关系数据
        specialContrastData = ContrastDataHelper.sortByIndex(specialContrastData);// 对照关系数据根据行号排序
        // The structure is built from data already in row order, so the sorting on the previous
        // line comes before it.
        List<ContrastDataEntity> structure = GradeRankHelper.buildStructureForGradeRank(specialContrastData);//核心业务处理
        // 薪档列表过滤出只是：标准薪档
        List<SalaryRankEntity> rankEntities = GradeRankHelper.getRankByLabel(allRankEntities, SalaryRankLabelEnum.STANDARD);
        // Key是：薪等Id  Value是：薪等实体
        Map<Long, SalaryGradeEntity> gradeEntityMap = GradeRankHelper.groupByGradeIdentity(gradeEntities);
        // Key是：薪档Id  Value是：薪档实体
        Map<Long, SalaryRankEntity> rankEntityMap = GradeRankHelper.groupByRankIdentity(rankEntities);
        List<GradeRankKey> gradeRankKeyList = GradeRankHelper.getGradeRankKey(structure, gradeEntityMap, rankEntityMap);
        // Deduplicating means a grade/rank pair covered by several rows counts only once toward
        // coverage.
        Set<GradeRankKey> gradeRankKeySet = new HashSet<>(gradeRankKeyList);//集合计算的结果
        int setCount = gradeRankKeySet.size();//薪等与薪档的交叉点,做了去重
        // Only STANDARD-labelled ranks count here. For example, 3 grades and 2 standard ranks give
        // 6; if the distinct keys number 5, an error is added.
        int maxCount = gradeEntities.size() * rankEntities.size();//薪等、薪档都有的情况下的最大数
        // Only a shortfall is reported; a distinct count equal to or above the maximum passes.
        if (maxCount > setCount) {
            String errorMsg;
            if (isUseRank) {
                errorMsg = ResManager.loadKDString("对照关系未覆盖所有薪等薪档", "SalaryStandardVeriHelper_10", "swc-hcdm-business");
            } else {
                errorMsg = ResManager.loadKDString("对照关系未覆盖所有薪等", "SalaryStandardVeriHelper_11", "swc-hcdm-business");
            }
            result.addErrorMsg(errorMsg);
        }
        return result;
    }
}
