package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.StringJoiner;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.business.calculate.BroadBandCalcProcessor;
import kd.swc.hcdm.business.calculate.SalaryStdCalcContext;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * A broadband standard calculated by each of its three methods. The special ranks have
 * identities 1..6: median, gear difference, width, increasing coefficient, overlap, isometric.
 */
class BroadBandCalcTest {

    private static final long G1 = StdTestData.G1;
    private static final long G2 = StdTestData.G2;
    private static final long[] RANKS = {StdTestData.R1, StdTestData.R2, StdTestData.R3, 1, 2, 3, 4, 5, 6};

    /**
     * Calculates a broadband bill by the method (calcmethod code); each input is
     * {grade, rank, base salary}.
     */
    private static SalaryStandardEntryData calc(int method, long[]... inputs) {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.BROADBAND);
        bill.set("calcmethod", method);
        for (long[] in : inputs) {
            StdTestData.addData(bill, StdTestData.BASE_SALARY, in[0], in[1], null, String.valueOf(in[2]), null, null);
        }
        SalaryStandardEntryData data = EntityConverter.fetchEntityFromModel(bill);
        new BroadBandCalcProcessor().doCalc(new SalaryStdCalcContext(data, null));
        return data;
    }

    /** Base salary of the grade: ranks A, B, C, then the six special ranks. */
    private static String baseSalary(SalaryStandardEntryData data, long grade) {
        StringJoiner values = new StringJoiner(" ");
        for (long rank : RANKS) {
            for (SalaryStdDataEntity row : data.getStdDataEntities()) {
                if (row.getItemIdentity() == StdTestData.BASE_SALARY && row.getGradeIdentity() == grade
                        && row.getRankIdentity() == rank) {
                    values.add(row.getMin().stripTrailingZeros().toPlainString());
                }
            }
        }
        return values.toString();
    }

    @Test
    void gradeRankDerivesMedianGearAndWidthFromLowestAndHighestRank() {
        SalaryStandardEntryData data = calc(1, new long[] {G1, StdTestData.R1, 800},
                new long[] {G1, StdTestData.R3, 1200}, new long[] {G2, StdTestData.R1, 1000},
                new long[] {G2, StdTestData.R3, 1400});
        // median (800+1200)/2, gear 400/2, width 400/800; the lower grade gets the ratios to G2:
        // increase (1000-800)/800, overlap (1200-1000)/400, isometric 1200/1000 - 1
        assertEquals("800 0 1200 1000 200 50 25 50 20", baseSalary(data, G1));
        assertEquals("1000 0 1400 1200 200 40 0 0 0", baseSalary(data, G2));
    }

    @Test
    void medianWidthDerivesGearAndEveryRank() {
        SalaryStandardEntryData data = calc(2, new long[] {G1, 1, 1000}, new long[] {G1, 3, 50},
                new long[] {G2, 1, 1200}, new long[] {G2, 3, 50});
        // gear = 1000 x 0.5 / (2 x 1.25); ranks median -/+ gear
        assertEquals("800 1000 1200 1000 200 50 20 60 20", baseSalary(data, G1));
        assertEquals("960 1200 1440 1200 240 50 0 0 0", baseSalary(data, G2));
    }

    @Test
    void medianGearDerivesEveryRankAndWidth() {
        SalaryStandardEntryData data = calc(3, new long[] {G1, 1, 1000}, new long[] {G1, 2, 100},
                new long[] {G2, 1, 1200}, new long[] {G2, 2, 100});
        // width = 200 / 900; overlap (1100-1100)/200
        assertEquals("900 1000 1100 1000 100 22.22 22.22 0 20", baseSalary(data, G1));
        assertEquals("1100 1200 1300 1200 100 18.18 0 0 0", baseSalary(data, G2));
    }
}
