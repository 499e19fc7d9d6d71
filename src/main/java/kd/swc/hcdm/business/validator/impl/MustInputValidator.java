/*
 * Must-input validator that hands its context and error level to Validator, while its doValidate
 * returns null. mergeMustInputErr turns a list of missing field names into one error message added
 * to a given result.
 */
package kd.swc.hcdm.business.validator.impl;

import java.util.List;
import java.util.StringJoiner;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.validate.ErrorLevel;
import kd.bos.orm.util.CollectionUtils;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 必录项校验器
 * @param <T>
 */
public class MustInputValidator<T> extends Validator<T>  {

    public MustInputValidator(ValidateContext<T> context, ErrorLevel errorLevel) {
        super(context, errorLevel);
    }

    @Override
    protected ValidateResult doValidate() {
        return null;
    }

    /**
     * Joins every non-empty name with "、" after the loaded prefix and a colon, then adds that one
     * message to result, which marks it failed. For example, ["Name", "", "Grade"] gives
     * "<prefix>：Name、Grade".
     */
    protected void mergeMustInputErr(List<String> mustInputFieldNames, ValidateResult result) {
        // 如果必录字段信息为空，就不需要报错
        if (CollectionUtils.isEmpty(mustInputFieldNames)) {
            return;
        }
        StringJoiner errorMsg = new StringJoiner("、", ResManager.loadKDString("有内容未按要求填写",
                "SalaryStandardVeriHelper_17", "swc-hcdm-business", new Object[0]) + "：", "");
        // Without this flag, a list holding only empty names would still add a message made of the
        // prefix alone.
        boolean hasFieldName = false;
        for (String fieldName : mustInputFieldNames) {
            if (SWCStringUtils.isNotEmpty(fieldName)) {
                errorMsg.add(fieldName);
                hasFieldName = true;
            }
        }
        if (hasFieldName){
            result.addErrorMsg(errorMsg.toString());
        }
    }
}
