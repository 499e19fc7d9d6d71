package kd.swc.hcdm.business.validator.impl;

import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;

/**
 * 校验器基类
 *
 * @param <T>
 */
public abstract class Validator<T> {

    private final ValidateContext<T> context;

    private final ErrorLevel level;

    public Validator(ValidateContext<T> context, ErrorLevel level) {
        this.context = context;
        this.level = level;
    }

    protected ValidateContext<T> getContext() {
        return context;
    }

    protected ErrorLevel getLevel() {
        return level;
    }

    protected abstract ValidateResult doValidate();

    /**
     * Runs the check. A validator that returns no result counts as a success at its level.
     */
    public ValidateResult validate() {
        ValidateResult result = doValidate();
        return result == null ? new ValidateResult(level) : result;
    }
}
