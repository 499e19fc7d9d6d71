package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.FormDataModel;
import kd.swc.hcdm.business.calculate.SalaryCountCalcProcessor;
import kd.swc.hcdm.business.calculate.SalaryStdCalcContext;
import kd.swc.hcdm.business.calculate.SalaryStdCalculateHelper;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;

/**
 * Subtotals, total and fixed-salary ratio recomputed after an edit, and the grades changed
 * since the last calculation.
 */
class SalaryStdCalculateHelperTest {

    private static final long FIXED_SCALE = 1L;
    private static final long FIXED_TOTAL = 2L;
    private static final long TOTAL = 4L;

    /** A salary-count bill calculated once and written back, as the plug-in keeps it. */
    private static DynamicObject calculatedBill() {
        DynamicObject bill = StdTestData.salaryCountBill();
        SalaryStandardEntryData data = EntityConverter.fetchEntityFromModel(bill);
        new SalaryCountCalcProcessor().doCalc(new SalaryStdCalcContext(data, null));
        SalaryStandardPageInteractionHelper.deleteAndInsertSalaryStdDataEnt(new FormDataModel(bill),
                data.getStdDataEntities());
        return bill;
    }

    private static SalaryStdDataEntity cell(SalaryStandardEntryData data, long item, long grade, long rank) {
        for (SalaryStdDataEntity row : data.getStdDataEntities()) {
            if (row.getItemIdentity() == item && row.getGradeIdentity() == grade && row.getRankIdentity() == rank) {
                return row;
            }
        }
        throw new AssertionError("no cell " + item + "/" + grade + "/" + rank);
    }

    private static void assertMin(String expected, SalaryStandardEntryData data, long item, long grade, long rank) {
        BigDecimal min = cell(data, item, grade, rank).getMin();
        assertEquals(0, new BigDecimal(expected).compareTo(min), item + "/" + grade + "/" + rank + " = " + min);
    }

    @Test
    void recomputesAfterAnEditOfOneGrade() {
        DynamicObject bill = calculatedBill();
        SalaryStandardEntryData last = EntityConverter.fetchEntityFromModel(bill);
        SalaryStandardEntryData current = EntityConverter.fetchEntityFromModel(bill);
        // the user raises base salary at G1/A from 1500 to 2500
        cell(current, StdTestData.BASE_SALARY, StdTestData.G1, StdTestData.R1).setMin(new BigDecimal("2500"));

        Map<Long, Boolean> changed = SalaryStdCalculateHelper.isStdItemDataChanged(current, last);
        assertEquals(Boolean.TRUE, changed.get(StdTestData.G1));
        assertEquals(Boolean.FALSE, changed.get(StdTestData.G2));

        SalaryStdCalculateHelper.calcSalaryItemTotal(current, SalaryItemLabelEnum.FIXEDSALARYTOTAL);
        SalaryStdCalculateHelper.calcSalaryItemTotal(current, SalaryItemLabelEnum.UNFIXEDSALARYTOTAL);
        SalaryStdCalculateHelper.calcTotalOrFixRatio(current, last);
        assertMin("2500", current, FIXED_TOTAL, StdTestData.G1, StdTestData.R1);
        // changed grade: total = fixed + unfixed, ratio = 7000 / 13000 of the grade
        assertMin("3500", current, TOTAL, StdTestData.G1, StdTestData.R1);
        assertMin("53.85", current, FIXED_SCALE, StdTestData.G1, StdTestData.R3);
        // unchanged grade keeps its ratio 60 and derives the total from it: 2500 / 0.6
        assertMin("60", current, FIXED_SCALE, StdTestData.G2, StdTestData.R1);
        assertMin("4166.67", current, TOTAL, StdTestData.G2, StdTestData.R1);

        // count x amount to 2 places, exact halves up
        assertEquals(new BigDecimal("3.71"),
                SalaryStdCalculateHelper.calcValueBySalaryCount(new BigDecimal("3"), new BigDecimal("1.235")));
        // a count below 1 gives its value; a blank, zero or negative count keeps the old one
        List<SalaryStdDataEntity> counts = new ArrayList<>();
        for (String count : new String[] {"0.5", null, "0", "-1"}) {
            SalaryStdDataEntity row = new SalaryStdDataEntity(StdTestData.BONUS, StdTestData.G1, StdTestData.R1);
            row.setSalaryCount(count == null ? null : new BigDecimal(count));
            row.setMin(new BigDecimal("7"));
            counts.add(row);
        }
        SalaryStdCalculateHelper.calcValueBySalaryCount(counts, new BigDecimal("800"));
        assertEquals(Arrays.asList(new BigDecimal("400.00"), new BigDecimal("7"), new BigDecimal("7"), new BigDecimal("7")),
                counts.stream().map(SalaryStdDataEntity::getMin).collect(Collectors.toList()));
    }

    @Test
    void changedGradesAreJudgedOnStandardItemsOnly() {
        DynamicObject bill = calculatedBill();
        SalaryStandardEntryData last = EntityConverter.fetchEntityFromModel(bill);
        SalaryStandardEntryData current = EntityConverter.fetchEntityFromModel(bill);

        // a changed total row is no change of the standard items
        cell(current, TOTAL, StdTestData.G1, StdTestData.R1).setMin(new BigDecimal("1"));
        assertEquals(Map.of(StdTestData.G1, false, StdTestData.G2, false),
                SalaryStdCalculateHelper.isStdItemDataChanged(current, last));
        // no previous calculation: nothing changed
        assertEquals(Map.of(StdTestData.G1, false, StdTestData.G2, false),
                SalaryStdCalculateHelper.isStdItemDataChanged(current, null));
        // one grade less than last time: every grade changed
        current.buildGrade(current.getGradeEntities().subList(0, 1));
        assertEquals(Map.of(StdTestData.G1, true), SalaryStdCalculateHelper.isStdItemDataChanged(current, last));
        // an item that stops using ranks: every grade changed
        current.buildGrade(EntityConverter.fetchEntityFromModel(bill).getGradeEntities());
        current.getItemEntities().stream().filter(i -> i.getItemIdentity() == StdTestData.BONUS).findFirst().get()
                .setItemIsUseSalaryRank(0);
        assertEquals(Map.of(StdTestData.G1, true, StdTestData.G2, true),
                SalaryStdCalculateHelper.isStdItemDataChanged(current, last));
    }
}
