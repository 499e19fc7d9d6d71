/*
 * Pre-save must-input check for a salary standard: at least one contrast property must be defined.
 * The contrast property list from the validation context is passed to a helper that returns the
 * localized field name "对照属性" when the list is null or empty, and null otherwise. That single
 * value goes to the inherited mergeMustInputErr, which turns it into the validation result at the
 * validator's error level.
 */
package kd.swc.hcdm.business.salarystandard.validator;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.impl.MustInputValidator;
import kd.swc.hcdm.common.entity.salarystandard.ContrastPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;

/**
 * <p>对照属性必录校验.</p>
 */
public class StdContrastPropMustInputValidator extends MustInputValidator<SalaryStandardEntryData> {

    public StdContrastPropMustInputValidator(ValidateContext<SalaryStandardEntryData> context, ErrorLevel level) {
        super(context, level);
    }

    @Override
    protected ValidateResult doValidate() {
        ValidateContext<SalaryStandardEntryData> context = getContext();
        SalaryStandardEntryData data = context.getData();
        return validateMustInputInContrastProp(data.getContrastPropEntities());
    }

    /**
     * 【薪资标准保存前校验】对照属性 必录校验
     *
     * @param contrastPropEntities 对照属性
     * @return 校验结果
     */
    private ValidateResult validateMustInputInContrastProp(List<ContrastPropEntity> contrastPropEntities) {
        ValidateResult result = new ValidateResult(getLevel());
        // The list always holds exactly one element, and that element is null when the check
        // passes.
        List<String> mustInputFieldNames = new ArrayList<>(1);
        mustInputFieldNames.add(veriAtLeastOneContrastProp(contrastPropEntities));
        mergeMustInputErr(mustInputFieldNames, result);
        return result;
    }

    /**
     * 对照属性至少填写一行
     * @param contrastPropEntities 对照属性
     * @return 未填写时返回字段名称，否则返回 null
     */
    private String veriAtLeastOneContrastProp(List<ContrastPropEntity> contrastPropEntities) {
        // A null list and an empty list are treated the same, both counting as missing.
        if (contrastPropEntities != null && !contrastPropEntities.isEmpty()) {
            return null;
        }
        return ResManager.loadKDString("对照属性", "SalaryStandardVeriHelper_6", "swc-hcdm-business");
    }
}
