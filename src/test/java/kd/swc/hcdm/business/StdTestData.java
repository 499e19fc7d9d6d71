package kd.swc.hcdm.business;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * Test data: salary-standard bills as the platform hands them to a plug-in, and the rows they
 * look up in the stand-in data store (stored once, when the class loads).
 */
public final class StdTestData {

    public static final long CURRENCY_ID = 9L;
    /** A fixed salary item. */
    public static final long BASE_SALARY = 1001L;
    /** A salary item that is not fixed. */
    public static final long BONUS = 1002L;
    public static final long G1 = 11L;
    public static final long G2 = 12L;
    public static final long R1 = 21L;
    public static final long R2 = 22L;
    public static final long R3 = 23L;

    public static final DynamicObject CURRENCY = row("id", CURRENCY_ID, "number", "CNY", "name", "人民币", "sign", "¥",
            "amtprecision", 4);
    public static final DynamicObject BASE_SALARY_ITEM = row("id", BASE_SALARY, "name", "基本工资", "isfixeditem", true);
    public static final DynamicObject BONUS_ITEM = row("id", BONUS, "name", "绩效奖金", "isfixeditem", false);

    static {
        QueryServiceHelper.store("bd_currency", CURRENCY);
        QueryServiceHelper.store("hsbs_salaryitem", BASE_SALARY_ITEM, BONUS_ITEM);
    }

    private StdTestData() {
    }

    public static DynamicObject row(Object... namesAndValues) {
        DynamicObject row = new DynamicObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.set((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    /**
     * A bill of the type with no data rows: the preset items (fixed-salary scale, fixed total and
     * total), base salary and bonus, grades "1" (G1) and "2" (G2), standard ranks "A" to "C" (R1
     * to R3) and, for broadband, the preset special ranks. Salary count 1000 a count (salary-count
     * type); calculation method GRADE_RANK (code 1).
     */
    public static DynamicObject bill(SalaryStandardTypeEnum type) {
        boolean salaryCount = type == SalaryStandardTypeEnum.SALARYCOUNT;
        DynamicObject bill = new DynamicObject(new MainEntityType("hcdm_salarystandard"));
        bill.set("id", 1L);
        bill.set("type", type.getCode());
        bill.set("currency", CURRENCY);
        bill.set("isusesalarycount", salaryCount);
        bill.set("isusesalaryrank", true);
        bill.set("salarycountamount", salaryCount ? new BigDecimal("1000") : null);
        bill.set("monetaryunit", "1");
        bill.set("calcmethod", 1);
        int index = 1;
        for (SalaryItemLabelEnum label : SalaryItemLabelEnum.getPresetItemLabel()) {
            addItem(bill, label.getIdentity(), index++, null, type, label, salaryCount);
        }
        addItem(bill, BASE_SALARY, index++, BASE_SALARY_ITEM, type, SalaryItemLabelEnum.STANDARD, salaryCount);
        addItem(bill, BONUS, index, BONUS_ITEM, type, SalaryItemLabelEnum.STANDARD, salaryCount);
        addGrade(bill, G1, 1, "1");
        addGrade(bill, G2, 2, "2");
        addRank(bill, R1, 1, "A", "STANDARD", true, false);
        addRank(bill, R2, 2, "B", "STANDARD", true, false);
        addRank(bill, R3, 3, "C", "STANDARD", true, false);
        if (!salaryCount) {
            for (SalaryRankEntity rank : GradeRankHelper.getPresetRanks(type)) {
                addRank(bill, rank.getRankIdentity(), rank.getRankIndex(), rank.getRankName(), rank.getRankLabel().name(),
                        false, true);
            }
        }
        return bill;
    }

    /**
     * A salary-count bill with the counts of both items: at grade g, rank r base salary counts
     * g + r / 2 and the bonus r.
     */
    public static DynamicObject salaryCountBill() {
        DynamicObject bill = bill(SalaryStandardTypeEnum.SALARYCOUNT);
        long[] grades = {G1, G2};
        long[] ranks = {R1, R2, R3};
        for (int g = 1; g <= grades.length; g++) {
            for (int r = 1; r <= ranks.length; r++) {
                addData(bill, BASE_SALARY, grades[g - 1], ranks[r - 1], String.valueOf(g + r / 2.0), null, null, null);
                addData(bill, BONUS, grades[g - 1], ranks[r - 1], String.valueOf(r), null, null, null);
            }
        }
        return bill;
    }

    public static void addItem(DynamicObject bill, long identity, int index, DynamicObject salaryItem,
            SalaryStandardTypeEnum type, SalaryItemLabelEnum label, boolean useCount) {
        DynamicObject item = bill.getDynamicObjectCollection("salarystditem").addNew();
        item.set("itemidentity", identity);
        item.set("itemindex", index);
        item.set("salaryitem", salaryItem);
        item.set("salarystdtype", type.getCode());
        item.set("itemlabel", label.name());
        item.set("itemisusesalaryrank", true);
        item.set("itemisusesalarycount", useCount);
    }

    public static void addGrade(DynamicObject bill, long identity, int index, String name) {
        DynamicObject grade = bill.getDynamicObjectCollection("salarygrade").addNew();
        grade.set("gradeidentity", identity);
        grade.set("gradeindex", index);
        grade.set("gradename", name);
    }

    public static void addRank(DynamicObject bill, long identity, int index, String name, String label,
            boolean userSet, boolean sysPreset) {
        DynamicObject rank = bill.getDynamicObjectCollection("salaryrank").addNew();
        rank.set("rankidentity", identity);
        rank.set("rankindex", index);
        rank.set("rankname", name);
        rank.set("ranklabel", label);
        rank.set("rankisuserset", userSet);
        rank.set("rankissyspreset", sysPreset);
    }

    /**
     * One value row; a null value stays unset.
     */
    public static void addData(DynamicObject bill, long item, long grade, long rank, String count, String min,
            String middle, String max) {
        DynamicObject data = bill.getDynamicObjectCollection("salarystddata").addNew();
        data.set("salarystditemid", item);
        data.set("salarydatagrade", grade);
        data.set("salarydatarank", rank);
        data.set("salarycount", count == null ? null : new BigDecimal(count));
        data.set("min", min == null ? null : new BigDecimal(min));
        data.set("middle", middle == null ? null : new BigDecimal(middle));
        data.set("max", max == null ? null : new BigDecimal(max));
    }

    /**
     * One contrast row; a configuration id of 0 leaves the configuration unset.
     */
    public static void addContrast(DynamicObject bill, long identity, long parent, long propConf, long value, int rowIndex,
            int subIndex, String label) {
        bill.getDynamicObjectCollection("contrastdata").add(row("contrastidentity", identity, "contrastparentidentity",
                parent, "contrastpropconf", propConf == 0 ? null : row("id", propConf), "contrastpropvalue", value,
                "rowindex", rowIndex, "subindex", subIndex, "contrastproplabel", label));
    }
}
