/*
 * Collects the names of required sections that the designer data leaves empty and reports them
 * together. Each check returns a localized section name when its list has nothing qualifying, or
 * null when it does. doValidate adds every return value, nulls included, to one list and hands it
 * with the result to mergeMustInputErr. Items and grades are checked for every standard, while
 * ranks are checked only for broadband ones.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.GradeRankHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.MustInputValidator;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @Description 薪酬标准设计器必录校验类
 */

public class StdDesignerMustInputValidator extends MustInputValidator<SalaryStandardEntryData> {


    public StdDesignerMustInputValidator(ValidateContext<SalaryStandardEntryData> context,
                                         ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        //初始化
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        ValidateResult result = new ValidateResult(getLevel());
        // Capacity three matches the largest number of checks below; null entries from passing
        // checks are added as well.
        List<String> mustInputFieldNames = new ArrayList<>(3);

        //薪酬项目
        mustInputFieldNames.add(veriAtLeastOneSalaryItem(data.getItemEntities()));
        //薪等
        mustInputFieldNames.add(veriAtLeastOneSalaryGrade(data.getGradeEntities()));
        // Only broadband standards require rank setup here; other types add just two entries.
        if (SalaryStandardTypeEnum.BROADBAND.equals(data.getStdBaseEntity().getType())){
            //薪档
            mustInputFieldNames.add(veriAtLeastOneSalaryRank(GradeRankHelper.getRankByLabel(data.getRankEntities(), SalaryRankLabelEnum.STANDARD)));
        }

        mergeMustInputErr(mustInputFieldNames,result);
        return result;
    }

    /**+
     * 是否设置薪酬项目
     * @param itemEntities
     * @return
     */
    private String veriAtLeastOneSalaryItem(List<SalaryStdItemEntity> itemEntities)  {
        // Items with any label other than STANDARD are ignored, so a list holding only such items
        // yields the section name just as an empty list does.
        itemEntities = itemEntities.stream().filter(f -> (SalaryItemLabelEnum.STANDARD.equals(f.getItemLabel()))).collect(Collectors.toList());
        if (itemEntities == null || itemEntities.isEmpty()){
            return  ResManager.loadKDString("薪酬项目",
                    "SalaryStandardVeriHelper_0", "swc-hcdm-business",new Object[0]);
        }
        return null;
    }

    /**
     * 是否设置薪等
     * @param gradeEntities
     * @return String
     */
    private String veriAtLeastOneSalaryGrade(List<SalaryGradeEntity> gradeEntities)  {
        // Unlike the item and rank checks, any grade counts, with no label or flag filter, and a
        // null list is reported instead of failing.
        if (gradeEntities == null || gradeEntities.isEmpty()){
            return ResManager.loadKDString("薪等设置",
                    "SalaryStandardVeriHelper_1", "swc-hcdm-business",new Object[0]);
        }
       return null;
    }

    /**是否设置薪档
     * 宽带使用
     * @param rankEntities
     * @return String
     */
    private static String veriAtLeastOneSalaryRank(List<SalaryRankEntity> rankEntities)  {
        // The section name is returned when no rank has a positive user-set flag.
        List<SalaryRankEntity> setRankEntities = rankEntities.stream().filter(f -> f.getRankIsUserSet() > 0).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(setRankEntities)) {
            return ResManager.loadKDString("薪档设置",
                    "SalaryStandardVeriHelper_18", "swc-hcdm-business",new Object[0]);
        }
        return null;
    }
}
