package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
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
 * A salary-count standard calculated as a plug-in does it, and written back to the model.
 */
class SalaryCountCalcTest {

    private static final long FIXED_SCALE = 1L;
    private static final long FIXED_TOTAL = 2L;
    private static final long UNFIXED_TOTAL = 3L;
    private static final long TOTAL = 4L;

    /** Calculates the bill, writes the rows back and reads them back, each (item, grade, rank) once. */
    private static Map<String, SalaryStdDataEntity> calculate(DynamicObject bill) {
        SalaryStandardEntryData data = EntityConverter.fetchEntityFromModel(bill);
        new SalaryCountCalcProcessor().doCalc(new SalaryStdCalcContext(data, null));
        SalaryStandardPageInteractionHelper.deleteAndInsertSalaryStdDataEnt(new FormDataModel(bill),
                data.getStdDataEntities());
        List<SalaryStdDataEntity> rows = EntityConverter.fetchEntityFromModel(bill).getStdDataEntities();
        Map<String, SalaryStdDataEntity> cells = new HashMap<>();
        for (SalaryStdDataEntity row : rows) {
            String key = row.getItemIdentity() + "/" + row.getGradeIdentity() + "/" + row.getRankIdentity();
            assertNull(cells.put(key, row), "repeated cell " + key);
        }
        return cells;
    }

    @Test
    void calculatesValuesTotalsAndRatioOncePerCell() {
        // every (item, grade, rank) once
        Map<String, SalaryStdDataEntity> cells = calculate(StdTestData.salaryCountBill());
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

    // An item without ranks: its value at rank A, where the grid keeps it, goes to every rank of the grade,
    // again on a second calculation and after an edit
    @Test
    void itemWithoutRanksCarriesItsRankAValueToEveryRank() {
        DynamicObject bill = StdTestData.salaryCountBill();
        List<Long> delItems = new ArrayList<>();
        SalaryStandardPageInteractionHelper.setSalaryRankItem(Collections.singletonList(StdTestData.BASE_SALARY),
                bill.getDynamicObjectCollection("salarystditem"), delItems);
        SalaryStandardPageInteractionHelper.deleteStdUseRankData(bill.getDynamicObjectCollection("salarystddata"),
                StdTestData.R1, delItems);

        Map<String, BigDecimal> first = mins(calculate(bill));
        Map<String, SalaryStdDataEntity> cells = calculate(bill);
        assertEquals(6 * 2 * 3, cells.size());
        assertEquals(first, mins(cells));
        assertAmount("1000.00", cells, StdTestData.BONUS, StdTestData.G1, StdTestData.R3);

        // the bonus count of grade 1 goes from 1 to 2
        bill.getDynamicObjectCollection("salarystddata").stream()
                .filter(r -> r.getLong("salarystditemid") == StdTestData.BONUS && r.getLong("salarydatagrade") == StdTestData.G1)
                .forEach(r -> r.set("salarycount", new BigDecimal("2")));
        cells = calculate(bill);
        assertAmount("2000.00", cells, StdTestData.BONUS, StdTestData.G1, StdTestData.R2);
        assertAmount("2000.00", cells, StdTestData.BONUS, StdTestData.G1, StdTestData.R3);
        assertAmount("2000.00", cells, UNFIXED_TOTAL, StdTestData.G1, StdTestData.R3);
    }

    // the values but the totals, which a grade left as it was derives from its kept ratio
    private static Map<String, BigDecimal> mins(Map<String, SalaryStdDataEntity> cells) {
        Map<String, BigDecimal> mins = new HashMap<>();
        cells.forEach((key, row) -> {
            if (row.getItemIdentity() != TOTAL) {
                mins.put(key, row.getMin());
            }
        });
        return mins;
    }

    private static void assertAmount(String expected, Map<String, SalaryStdDataEntity> cells, long item, long grade,
            long rank) {
        BigDecimal min = cells.get(item + "/" + grade + "/" + rank).getMin();
        assertEquals(0, new BigDecimal(expected).compareTo(min), item + "/" + grade + "/" + rank + " = " + min);
    }
}
