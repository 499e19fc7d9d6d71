/*
 * Maps a combination of salary standard type, salary item label and two integer values to the
 * IntervalPropOperationKey that interval-style standard property calculations run. The class
 * loader fills the table once in the static initializer, and afterwards the table is only read
 * through getOperationKey. Lookup is a HashMap match on IntervalPropQueryParam, so a caller's
 * parameter finds a row only if that class's equals and hashCode treat two instances with the same
 * four values as equal. Any combination without a row falls back to CREATESMALLESTTONEWLIST.
 */
package kd.swc.hcdm.business;

import java.util.HashMap;
import java.util.Map;

import kd.swc.hcdm.common.entity.salarystandard.IntervalPropQueryParam;
import kd.swc.hcdm.common.enums.IntervalPropOperationKey;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * @Description: 制定区间式薪酬标准属性相关计算在运行时使用什么方法
 */
public class IntervalPropOperationKeyMapping {
    /**
     * Keyed by the full four-value query parameter. A capacity of 32 holds all 22 rows below the
     * default resize threshold of 24, so filling the table never triggers a resize.
     */
    private static Map<IntervalPropQueryParam, IntervalPropOperationKey> operationKeyMap = new HashMap<>(32);

    static {
        // Rows are grouped by standard type and label. For SALARYCOUNT, each label lists first
        // integer 0 and 1, each paired with second integer 1, 2 and -1.
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 0, 1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 0, 2), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        // The three SALARYCOUNT/STANDARD rows whose first integer is 1 are the only entries that
        // yield a key other than CREATESMALLESTTONEWLIST. Every other row returns the same key as
        // the fallback, so for those combinations a present row and an absent row give the same
        // answer.
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 1, 1), IntervalPropOperationKey.CREATESALARYCOUNTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 1, 2), IntervalPropOperationKey.CREATESALARYCOUNTANDSMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 1, -1), IntervalPropOperationKey.CREATESALARYCOUNTANDSMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0, 1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0, 2), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1, 1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1, 2), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 0, 1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 0, 2), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 1, 1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 1, 2), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 1, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        // BROADBAND rows register only first value 0 with second value -1. Other BROADBAND
        // parameters, e.g. (BROADBAND, STANDARD, 1, -1), therefore reach the fallback in
        // getOperationKey.
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.STANDARD, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYSCALE, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
        operationKeyMap.put(new IntervalPropQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.TOTAL, 0, -1), IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
    }

    /**
     * Never returns null. For example, (SALARYCOUNT, STANDARD, 1, 2) yields
     * CREATESALARYCOUNTANDSMALLESTTONEWLIST, while any unregistered combination, including a null
     * param, yields CREATESMALLESTTONEWLIST.
     */
    public static IntervalPropOperationKey getOperationKey(IntervalPropQueryParam param) {
        return operationKeyMap.getOrDefault(param, IntervalPropOperationKey.CREATESMALLESTTONEWLIST);
    }


}
