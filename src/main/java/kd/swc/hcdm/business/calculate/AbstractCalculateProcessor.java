/*
 * Runs a salary standard calculation in three fixed steps on the context's current data: a
 * preparation hook, the subclass's calculate, then a post step that sums the fixed and unfixed
 * salary totals and derives the total/fixed ratio against the last result.
 */
package kd.swc.hcdm.business.calculate;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;

public abstract class AbstractCalculateProcessor implements CalculateProcessor {

    /**
     * 计算逻辑之前
     *
     * @param calcContext
     */
    protected void prevCalculate(SalaryStdCalcContext calcContext) {
    }

    /**
     * 计算逻辑之后
     *
     * @param calcContext
     */
    protected void afterCalculate(SalaryStdCalcContext calcContext) {
        SalaryStdCalculateHelper.calcSalaryItemTotal(calcContext.getCurrentData(), SalaryItemLabelEnum.FIXEDSALARYTOTAL);
        SalaryStdCalculateHelper.calcSalaryItemTotal(calcContext.getCurrentData(), SalaryItemLabelEnum.UNFIXEDSALARYTOTAL);
        SalaryStdCalculateHelper.calcTotalOrFixRatio(calcContext.getCurrentData(), calcContext.getLastCalcResultData());
    }

    /**
     * Final, so subclasses cannot reorder the steps; they change behaviour only by overriding the
     * hooks.
     */
    public final void doCalc(SalaryStdCalcContext calcContext) {
        prevCalculate(calcContext);
        calculate(calcContext);
        afterCalculate(calcContext);
    }

}
