/*
 * Pairs the entry data being calculated with the result of the previous calculation, the same two
 * inputs that SalaryStdCalculateHelper.calcTotalOrFixRatio and isStdItemDataChanged take; both can
 * be replaced through the setters.
 */
package kd.swc.hcdm.business.calculate;

import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;

/**
 * @Description 薪酬标准计算需要的上下文
 */

public class SalaryStdCalcContext {

    private SalaryStandardEntryData currentData;

    /**
     * May be null; isStdItemDataChanged then reports every grade as unchanged, so stored non-zero
     * fixed scales are reused.
     */
    private SalaryStandardEntryData lastCalcResultData;

    public SalaryStdCalcContext(SalaryStandardEntryData currentData,
                                SalaryStandardEntryData lastCalcResultData) {
        this.currentData = currentData;
        this.lastCalcResultData = lastCalcResultData;
    }

    public SalaryStandardEntryData getCurrentData() {
        return currentData;
    }

    public void setCurrentData(SalaryStandardEntryData currentData) {
        this.currentData = currentData;
    }

    public SalaryStandardEntryData getLastCalcResultData() {
        return lastCalcResultData;
    }

    public void setLastCalcResultData(SalaryStandardEntryData lastCalcResultData) {
        this.lastCalcResultData = lastCalcResultData;
    }
}
