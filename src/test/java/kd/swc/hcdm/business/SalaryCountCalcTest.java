package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.business.calculate.SalaryCountCalcProcessor;
import kd.swc.hcdm.business.calculate.SalaryStdCalcContext;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;

/**
 * J10: a salary-count standard calculated as a plug-in does it, and written back to the model.
 */
class SalaryCountCalcTest {

    private static final long FIXED_SCALE = 1L;
    private static final long FIXED_TOTAL = 2L;
    private static final long UNFIXED_TOTAL = 3L;
    private static final long TOTAL = 4L;

    @Test
    void calculatesValuesTotalsAndRatioOncePerCell() {
        DynamicObject bill = StdTestData.salaryCountBill();
        SalaryStandardEntryData data = EntityConverter.fetchEntityFromModel(bill);
        new SalaryCountCalcProcessor().doCalc(new SalaryStdCalcContext(data, null));
        SalaryStandardPageInteractionHelper.deleteAndInsertSalaryStdDataEnt(new FormDataModel(bill),
                data.getStdDataEntities());

        // Read back what the plug-in wrote: every (item, grade, rank) once (issue 8, item 2).
        List<SalaryStdDataEntity> rows = EntityConverter.fetchEntityFromModel(bill).getStdDataEntities();
        Map<String, SalaryStdDataEntity> cells = new HashMap<>();
        for (SalaryStdDataEntity row : rows) {
            String key = row.getItemIdentity() + "/" + row.getGradeIdentity() + "/" + row.getRankIdentity();
            assertNull(cells.put(key, row), "repeated cell " + key);
        }
        // six items (base salary, bonus, fixed scale, fixed, unfixed and grand total) x 2 grades x 3 ranks
        assertEquals(6 * 2 * 3, cells.size());

        // count x 1000: base salary at G1/R1 counts 1.5, the bonus at G2/R3 counts 3
        assertAmount("1500.00", cells, StdTestData.BASE_SALARY, StdTestData.G1, StdTestData.R1);
        assertAmount("3000.00", cells, StdTestData.BONUS, StdTestData.G2, StdTestData.R3);
        // fixed total = base salary, unfixed total = bonus, total = both
        assertAmount("2500.00", cells, FIXED_TOTAL, StdTestData.G1, StdTestData.R3);
        assertAmount("3000.00", cells, UNFIXED_TOTAL, StdTestData.G1, StdTestData.R3);
        assertAmount("5500.00", cells, TOTAL, StdTestData.G1, StdTestData.R3);
        // the grade's fixed share on every rank: G1 6000 of 12000, G2 9000 of 15000
        assertAmount("50", cells, FIXED_SCALE, StdTestData.G1, StdTestData.R2);
        assertAmount("60", cells, FIXED_SCALE, StdTestData.G2, StdTestData.R1);
    }

    private static void assertAmount(String expected, Map<String, SalaryStdDataEntity> cells, long item, long grade,
            long rank) {
        BigDecimal min = cells.get(item + "/" + grade + "/" + rank).getMin();
        assertEquals(0, new BigDecimal(expected).compareTo(min), item + "/" + grade + "/" + rank + " = " + min);
    }
}
