/*
 * Collects validation error messages under one error level. A new result is successful with an
 * empty list, and any message added through addErrorMsg or addErrorMsgs marks it failed.
 */
package kd.swc.hcdm.business.validator.bean;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import kd.bos.entity.validate.ErrorLevel;
import kd.swc.hsbp.common.util.SWCStringUtils;

/**
 * 校验结果
 *
 */
public class ValidateResult implements Serializable {
    private static final long serialVersionUID = 7241770250792791631L;
    
    /**
     * Only the add methods set this to false; setSuccess can set it back either way.
     */
    private boolean isSuccess;
    private List<String> errorList;
    private ErrorLevel level;
    
    public ValidateResult(ErrorLevel level) {
        this.level = level;
        isSuccess = true;
        // Ten is only a capacity hint; the list grows as needed.
        errorList = Lists.newArrayListWithExpectedSize(10);
    }

    public ErrorLevel getLevel() {
        return level;
    }

    public void setLevel(ErrorLevel level) {
        this.level = level;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
    
    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public List<String> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<String> errorList) {
        // Replaces the list that the add methods append to, leaving the success flag as it is.
        this.errorList = errorList;
    }

    /**
     * 直接添加报错
     * @param errorMsg
     */
    public void addErrorMsg(String errorMsg) {
        // A null or empty message is ignored, so it neither adds an entry nor marks failure.
        if (SWCStringUtils.isNotEmpty(errorMsg)) {
            this.getErrorList().add(errorMsg);
            this.setSuccess(false);
        }
    }

    /**
     *添加报错集合
     * @param errorList
     */
    public void addErrorMsgs(Collection<String> errorList) {
        // A null or empty collection leaves the result unchanged. Otherwise every entry is
        // appended as given, empty strings included, unlike addErrorMsg.
        if(errorList==null||errorList.isEmpty()){
            return;
        }
        this.getErrorList().addAll(errorList);
        this.setSuccess(false);
    }
}
