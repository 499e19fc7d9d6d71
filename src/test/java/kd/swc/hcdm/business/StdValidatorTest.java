package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.business.salarystandard.StdValidatorHelper;
import kd.swc.hcdm.business.validator.bean.ValidateContext;
import kd.swc.hcdm.business.validator.bean.ValidateResult;
import kd.swc.hcdm.business.validator.bean.ValidatorTree;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * The validator trees of the design tab, the contrast tab, the calculation and the save,
 * run on bills with one fault each. A tree's results read "level ok" or "level [messages]".
 */
class StdValidatorTest {

    private static final String MUST_INPUT = "有内容未按要求填写：";
    private static final String[] CELLS = {"1A", "1B", "1C", "2A", "2B", "2C"};

    private static SalaryStandardEntryData data(DynamicObject bill) {
        return EntityConverter.fetchEntityFromModel(bill);
    }

    private static ValidateContext<SalaryStandardEntryData> context(DynamicObject bill) {
        return new ValidateContext<>(data(bill));
    }

    private static String run(ValidatorTree tree) {
        List<ValidateResult> results = tree.validate();
        return results.stream().map(r -> r.getLevel() + (r.isSuccess() ? " ok" : " " + r.getErrorList()))
                .collect(Collectors.joining(" | "));
    }

    /**
     * A salary-count bill with the minimums of both items, base salary 1000 + 100 x cell number,
     * the bonus 100 at every cell but those skipped.
     */
    private static DynamicObject filledBill(String... bonusSkipped) {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
        long[] grades = {StdTestData.G1, StdTestData.G2};
        long[] ranks = {StdTestData.R1, StdTestData.R2, StdTestData.R3};
        for (int i = 0; i < CELLS.length; i++) {
            long grade = grades[i / 3];
            long rank = ranks[i % 3];
            String base = String.valueOf(1000 + 100 * i);
            StdTestData.addData(bill, StdTestData.BASE_SALARY, grade, rank, "1", base, null, null);
            if (!List.of(bonusSkipped).contains(CELLS[i])) {
                StdTestData.addData(bill, StdTestData.BONUS, grade, rank, "1", "100", null, null);
            }
        }
        return bill;
    }

    private static void setBaseSalary(DynamicObject bill, long grade, long rank, String min) {
        for (DynamicObject row : bill.getDynamicObjectCollection("salarystddata")) {
            if (row.getLong("salarystditemid") == StdTestData.BASE_SALARY && row.getLong("salarydatagrade") == grade
                    && row.getLong("salarydatarank") == rank) {
                row.set("min", new BigDecimal(min));
            }
        }
    }

    /** The bonus stops using ranks; the grid keeps its one value per grade at rank A. */
    private static DynamicObject bonusWithoutRanks(DynamicObject bill) {
        bill.getDynamicObjectCollection("salarystditem").stream().filter(i -> i.getLong("itemidentity") == StdTestData.BONUS)
                .forEach(i -> i.set("itemisusesalaryrank", false));
        return bill;
    }

    /** Contrast property 401 "城市" (and 402 "职位" when two); one value per given row. */
    private static DynamicObject withContrast(DynamicObject bill, int props, int... rowsWithValue) {
        for (int p = 1; p <= props; p++) {
            DynamicObject column = bill.getDynamicObjectCollection("contrastps").addNew();
            column.set("pscontrastpropconf", StdTestData.row("id", 400L + p, "name", p == 1 ? "城市" : "职位"));
            column.set("pspropindex", p);
        }
        for (int row : rowsWithValue) {
            StdTestData.addContrast(bill, 410 + row, 0, 401L, 7000 + row, row, 0, "STANDARD");
        }
        return bill;
    }

    /** Gives contrast row rowIndex grade G1 with all three ranks. */
    private static void addGradeG1(DynamicObject bill, int rowIndex) {
        long grade = 420 + 10 * rowIndex;
        StdTestData.addContrast(bill, grade, 0, 0, StdTestData.G1, rowIndex, 0, "GRADE");
        for (long rank : new long[] {StdTestData.R1, StdTestData.R2, StdTestData.R3}) {
            StdTestData.addContrast(bill, grade + rank - 20, grade, 0, rank, rowIndex, 0, "RANK");
        }
    }

    @Test
    void designTabRequiresItemsGradesAndRanksThenChecksInOrder() {
        // a new broadband bill: no salary item, no grade, no rank set by the user
        DynamicObject empty = StdTestData.bill(SalaryStandardTypeEnum.BROADBAND);
        empty.getDynamicObjectCollection("salarystditem").removeIf(i -> "STANDARD".equals(i.getString("itemlabel")));
        empty.getDynamicObjectCollection("salarygrade").clear();
        empty.getDynamicObjectCollection("salaryrank").forEach(r -> r.set("rankisuserset", false));
        assertEquals("FatalError [" + MUST_INPUT + "薪酬项目、薪等设置、薪档设置]",
                run(StdValidatorHelper.getMustInputValidatorTreeForDesign(context(empty))));

        // complete, in order and filled: all three run
        assertEquals("FatalError ok | FatalError ok | Error ok",
                run(StdValidatorHelper.getToNextValidatorTreeForDesign(context(filledBill()))));
        // a bonus without ranks is checked at rank A alone
        assertEquals("FatalError ok | FatalError ok | Error ok", run(StdValidatorHelper.getToNextValidatorTreeForDesign(
                context(bonusWithoutRanks(filledBill("1B", "1C", "2B", "2C"))))));
    }

    @Test
    void orderFailureStopsTheChainAndNamesTheDirection() {
        // the bonus gap at 2C would fail weak-complete, which does not run after the order failure
        DynamicObject grades = filledBill("2C");
        setBaseSalary(grades, StdTestData.G2, StdTestData.R1, "950");
        assertEquals("FatalError ok | FatalError [同一薪酬项目及薪档，薪等对应金额根据薪等顺序递增。]",
                run(StdValidatorHelper.getToNextValidatorTreeForDesign(context(grades))));

        DynamicObject ranks = filledBill();
        setBaseSalary(ranks, StdTestData.G1, StdTestData.R2, "900");
        setBaseSalary(ranks, StdTestData.G1, StdTestData.R3, "0");
        assertEquals("FatalError ok | FatalError [同一薪酬项目及薪等，薪档对应金额根据薪档顺序递增。]",
                run(StdValidatorHelper.getToNextValidatorTreeForDesign(context(ranks))));
    }

    @Test
    void calculationTreeStopsAtTheFirstFailedLevel() {
        DynamicObject noItems = filledBill();
        noItems.getDynamicObjectCollection("salarystditem").removeIf(i -> "STANDARD".equals(i.getString("itemlabel")));
        assertEquals("FatalError [" + MUST_INPUT + "薪酬项目]",
                run(StdValidatorHelper.getValidatorTreeForCal(context(noItems))));

        DynamicObject noCount = filledBill();
        noCount.set("salarycountamount", null);
        noCount.getDynamicObjectCollection("salarystditem").forEach(i -> i.set("itemisusesalarycount", false));
        assertEquals("FatalError ok | FatalError [使用薪点需设置薪点, 使用薪点需设置应用薪酬项目]",
                run(StdValidatorHelper.getValidatorTreeForCal(context(noCount))));

        // gaps are listed by item and grade; with no value at all, one message
        assertEquals("FatalError ok | FatalError ok | Error [绩效奖金(1B,C)未填写, 绩效奖金(2A)未填写]",
                run(StdValidatorHelper.getValidatorTreeForCal(context(filledBill("1B", "1C", "2A")))));
        assertEquals("FatalError ok | FatalError ok | Error [绩效奖金(1)未填写]", run(StdValidatorHelper.getValidatorTreeForCal(
                context(bonusWithoutRanks(filledBill("1A", "1B", "1C", "2B", "2C"))))));
        assertEquals("FatalError ok | FatalError ok | Error [标准表设置未填写]",
                run(StdValidatorHelper.getValidatorTreeForCal(context(StdTestData.salaryCountBill()))));
    }

    @Test
    void contrastTabChecksPropertiesGradesAndCoverage() {
        assertEquals("FatalError [" + MUST_INPUT + "对照属性]",
                run(StdValidatorHelper.getMustValidatorTreeForContrast(context(filledBill()))));

        // row 2 lacks "职位", row 3 has only a grade and row 2 no grade: both siblings report, coverage is not checked
        DynamicObject bill = withContrast(filledBill(), 2, 0, 1);
        StdTestData.addContrast(bill, 409, 0, 402L, 8000, 0, 0, "STANDARD");
        addGradeG1(bill, 0);
        addGradeG1(bill, 2);
        assertEquals("Error [设置对照关系第2行的(职位)未填写, 设置对照关系第3行的(城市，职位)未填写] | Error [对照关系有1行薪等未设置]",
                run(StdValidatorHelper.getValidatorTreeForContrast(context(bill))));
        // a grade but no property value at all: one message (and G2 is not covered)
        DynamicObject noValue = withContrast(filledBill(), 2);
        addGradeG1(noValue, 0);
        assertEquals("Error [设置对照关系未填写] | Error ok | Error [对照关系未覆盖所有薪等薪档]",
                run(StdValidatorHelper.getValidatorTreeForContrast(context(noValue))));

        // every row has G1 only: G2 is not covered
        DynamicObject g1Only = withContrast(filledBill(), 1, 0, 1);
        addGradeG1(g1Only, 0);
        addGradeG1(g1Only, 1);
        assertEquals("Error ok | Error ok | Error [对照关系未覆盖所有薪等薪档]",
                run(StdValidatorHelper.getValidatorTreeForContrast(context(g1Only))));
    }

    @Test
    void saveRunsEveryValidatorButBroadbandLeavesOutWeakCompleteAndOverride() {
        // no contrast property, no contrast row, nothing filled: every check runs side by side
        DynamicObject bill = StdTestData.salaryCountBill();
        SalaryStandardEntryData data = data(bill);
        assertEquals("FatalError ok | FatalError [" + MUST_INPUT + "对照属性] | FatalError ok | FatalError ok"
                + " | FatalError [标准表设置未填写] | FatalError [设置对照关系未填写] | FatalError ok"
                + " | FatalError [对照关系未覆盖所有薪等薪档]",
                run(StdValidatorHelper.getValidatorTreeForCommonOp(new ValidateContext<>(data), data)));

        DynamicObject broadband = StdTestData.bill(SalaryStandardTypeEnum.BROADBAND);
        SalaryStandardEntryData bbData = data(broadband);
        assertEquals("FatalError ok | FatalError [" + MUST_INPUT + "对照属性] | FatalError ok | FatalError ok"
                + " | FatalError [设置对照关系未填写] | FatalError ok",
                run(StdValidatorHelper.getValidatorTreeForCommonOp(new ValidateContext<>(bbData), bbData)));
    }
}
