/*
 * Checks that every contrast row sets a salary grade. Contrast data is grouped by row index, each
 * row's entries are filtered to the GRADE label, and rows left with nothing are counted. When any
 * are found, one localized message with that count is added at the validator's error level. Only
 * row indexes that occur in the data are seen, so a row with no contrast data at all is not
 * counted.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.CompleteValidator;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;

/**
 * <p>对照关系中，每行薪等设置完整校验.</p>
 */
public class StdContrastSetGradeRankValidator extends CompleteValidator<SalaryStandardEntryData> {

    public StdContrastSetGradeRankValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel errorLevel) {
        super(context, errorLevel);
    }

    @Override
    protected ValidateResult doValidate() {
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        return veriContrastDataSetGrade(data.getContrastDataEntities());
    }

    /**
     * 保存确定 - 对照数据 - 薪等完整校验
     *
     * @param contrastDataEntities 对照数据
     * @return 校验结果
     */
    public ValidateResult veriContrastDataSetGrade(List<ContrastDataEntity> contrastDataEntities) {
        ValidateResult result = new ValidateResult(getLevel());
        int notSetGradeRowCount = 0;

        // A plain grouping map is enough because only the count of failing rows is reported, not
        // which rows they are.
        Map<Integer, List<ContrastDataEntity>> contrastGroupByRowIndex = contrastDataEntities.stream()
                .collect(Collectors.groupingBy(ContrastDataEntity::getRowIndex));
        for (Map.Entry<Integer, List<ContrastDataEntity>> entry : contrastGroupByRowIndex.entrySet()) {
            List<ContrastDataEntity> contrastDataEntity = entry.getValue();
            contrastDataEntity = contrastDataEntity.stream()
                    .filter(f -> ContrastPropLabelEnum.GRADE.equals(f.getContrastPropLabelEnum()))
                    .collect(Collectors.toList());//保留该行中对应与薪等对照属性的对照关系数据
            if (contrastDataEntity == null || contrastDataEntity.isEmpty()) {
                // 对照关系每一行，至少要有一项 设置薪等 的数据
                notSetGradeRowCount++;
            }
        }

        // 对照关系中，有%d行薪等未设置
        if (notSetGradeRowCount > 0) {
            String format = ResManager.loadKDString("对照关系有%d行薪等未设置", "SalaryStandardVeriHelper_9", "swc-hcdm-business");
            // The pattern is filled with String.format, so 2 failing rows give the message with
            // "%d" replaced by 2.
            result.addErrorMsg(String.format(format, notSetGradeRowCount));
        }
        return result;
    }
}
