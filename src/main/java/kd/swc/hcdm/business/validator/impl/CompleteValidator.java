/*
 * Completeness validator that hands its context and error level to Validator, while its doValidate
 * returns null without building a ValidateResult.
 */
package kd.swc.hcdm.business.validator.impl;

import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;

/**
 * 完整性校验器
 *
 * @param <T>
 */
public class CompleteValidator<T> extends Validator<T> {

    public CompleteValidator(ValidateContext<T> context, ErrorLevel errorLevel) {
        super(context, errorLevel);
    }

    @Override
    protected ValidateResult doValidate() {
        return null;
    }
}
