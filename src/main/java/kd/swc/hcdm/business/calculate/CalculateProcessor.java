package kd.swc.hcdm.business.calculate;

/**
 * 薪酬标准计算处理器
 */
public interface CalculateProcessor {

    /**
     * Fills the standard-data values of the context's current data.
     */
    void calculate(SalaryStdCalcContext calcContext);
}
