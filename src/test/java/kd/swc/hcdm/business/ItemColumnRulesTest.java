package kd.swc.hcdm.business;

import static java.util.Arrays.asList;
import static java.util.stream.Collectors.toList;
import static kd.swc.hcdm.business.GridTestSupport.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.control.EntryFieldGroupAp;
import kd.swc.hcdm.common.entity.salarystandard.FieldLockParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParamForGroupItem;
import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParamForTabular;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropQueryParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * Which ranks, value columns, field type and lock a salary item gets, and the rules the
 * grid builds on them: the lock/highlight rule and the item-group/rank-group structure.
 */
public class ItemColumnRulesTest {

    private static final SalaryStandardTypeEnum COUNT = SalaryStandardTypeEnum.SALARYCOUNT;
    private static final SalaryStandardTypeEnum BAND = SalaryStandardTypeEnum.BROADBAND;
    private static final SalaryItemLabelEnum STD = SalaryItemLabelEnum.STANDARD;
    private static final Long MEDIAN = SalaryRankLabelEnum.MEDIANVALUE.getIdentity();
    private static final String LOCK = "new,edit,view,submit,audit";
    private static final String HIGHLIGHT = "rgba(85,130,243,0.1)";

    static List<Long> ids(List<SalaryRankEntity> ranks) {
        return ranks.stream().map(SalaryRankEntity::getRankIdentity).collect(toList());
    }

    static List<String> props(SalaryStandardTypeEnum type, int useCount, int onlyCount) {
        return IntervalPropOperationFunction.getIntervalProp(new IntervalPropQueryParam(type, STD, useCount, onlyCount, null))
                .stream().map(p -> p.getIntervalPropDisplayName() + p.getIntervalPropIndex() + "/" + p.getNeedLock())
                .collect(toList());
    }

    // Ranks, value columns, field types and default locks of the items of a bill
    @Test
    public void itemColumnsFollowTheStandardTypeItemLabelAndFlags() {
        List<SalaryRankEntity> countRanks = load(salaryCountBill()).getRankEntities();
        // a rank-using item shows every rank; the fixed-salary scale a copy of the smallest, not user-set
        assertSame(countRanks, SalaryRankOperationHelper.getRankListForStandardItem(
                new SalaryRankQueryParam(COUNT, COUNT, STD, 1, countRanks)));
        List<SalaryRankEntity> scale = GradeRankHelper.getDisplayRankListForGroupItem(
                new SalaryRankQueryParam(COUNT, COUNT, SalaryItemLabelEnum.FIXEDSALARYSCALE, 1, countRanks));
        assertEquals(asList(R1), ids(scale));
        assertEquals(0, scale.get(0).getRankIsUserSet());
        assertEquals(1, countRanks.get(0).getRankIsUserSet());

        // broadband totals show min, median and max, and are calculated over the standard and median ranks
        List<SalaryRankEntity> bandRanks = load(bill(BAND)).getRankEntities();
        List<SalaryRankEntity> total = GradeRankHelper.getDisplayRankListForGroupItem(
                new SalaryRankQueryParam(BAND, BAND, SalaryItemLabelEnum.TOTAL, 1, bandRanks));
        assertEquals(asList(R1, MEDIAN, R3), ids(total));
        assertEquals(asList("最小值", "中值", "最大值"), total.stream().map(SalaryRankEntity::getRankName).collect(toList()));
        assertEquals("A", bandRanks.get(0).getRankName());
        List<SalaryRankEntity> calc = GradeRankHelper.getCalcRankListForGroupItem(
                new SalaryRankQueryParam(BAND, BAND, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1, bandRanks));
        assertEquals(asList(R1, R2, R3, MEDIAN), ids(calc));
        assertNotSame(bandRanks.get(0), calc.get(0));

        // value columns: salary count and a locked value, the count alone, or the minimum alone
        assertEquals(asList("薪数0/0", "值1/1"), props(COUNT, 1, 2));
        assertEquals(asList("薪数0/0"), props(COUNT, 1, 1));
        assertEquals(asList("最小值1/0"), props(BAND, 0, -1));

        // no field type for an unmapped combination; the tabular default locks
        assertNull(FieldTypeMapping.getFieldTypeForGroupItem(new FieldTypeGenerationParamForGroupItem(COUNT,
                SalaryItemLabelEnum.UNFIXEDSALARYTOTAL, SalaryRankLabelEnum.STANDARD, 1)));
        assertNull(FieldTypeMapping.getFieldTypeForTabular(new FieldTypeGenerationParamForTabular(BAND, SalaryItemLabelEnum.TOTAL, 0)));
        assertTrue(FieldLockStatusMapping.checkForTabular(new FieldLockParamForTabular(SalaryItemLabelEnum.TOTAL, 0)));
        assertFalse(FieldLockStatusMapping.checkForTabular(new FieldLockParamForTabular(STD, 1)));
    }

    // Rule: locked when the table can't be edited, by default or by the column; highlighted only
    // when the default alone locks an editable (1) table
    @Test
    public void lockAndHighlightRule() {
        // (table can edit, default lock, column lock) -> lock/highlight
        assertEquals("/false", rule(1, false, 0));
        assertEquals(LOCK + "/true", rule(1, true, 0));
        assertEquals(LOCK + "/false", rule(1, true, 1));
        assertEquals(LOCK + "/false", rule(1, false, 1));
        assertEquals(LOCK + "/false", rule(0, true, 0));
        // any positive value is editable, but only 1 highlights
        assertEquals("/false", rule(2, false, 0));
        assertEquals(LOCK + "/false", rule(2, true, 0));
        // in the grid: the bill's calculation method moves the lock between the ranks
        List<String> byGradeRank = baseSalaryColumns(bill(BAND));
        assertEquals("A  ", byGradeRank.get(0));
        assertEquals("中值 " + LOCK + " " + HIGHLIGHT, byGradeRank.get(3));
        DynamicObject medianGear = bill(BAND);
        medianGear.set("calcmethod", 3); // MEDIAN_GEAR
        List<String> byMedianGear = baseSalaryColumns(medianGear);
        assertEquals("A " + LOCK + " " + HIGHLIGHT, byMedianGear.get(0));
        assertEquals("中值  ", byMedianGear.get(3));
    }

    static String rule(int canEdit, boolean defaultLock, int columnLock) {
        return SalaryStandardViewHelper.getFieldLockStatus(canEdit, defaultLock, columnLock) + "/"
                + SalaryStandardViewHelper.checkFieldHighLight(canEdit, defaultLock, columnLock);
    }

    /** The base salary's columns as "name lock backColor". */
    static List<String> baseSalaryColumns(DynamicObject bill) {
        List<ControlAp> items = SalaryStandardViewHelper.createEntryAp(null, load(bill)).getItems();
        return fields(group(group(items, "固定工资项").getItems(), "基本工资").getItems()).stream()
                .map(f -> f.getName().getLocaleValue() + " " + f.getLock() + " " + f.getBackColor()).collect(toList());
    }

    // Rule: an item whose one rank is not user-set collapses (to a single column when it has one
    // value column); a single user-set rank keeps its rank group
    @Test
    public void groupItemLayoutGroupsItemsAndCollapsesSingleRanks() {
        DynamicObject bill = salaryCountBill();
        DynamicObject bonus = bill.getDynamicObjectCollection("salarystditem").stream()
                .filter(i -> i.getLong("itemidentity") == BONUS).findFirst().get();
        bonus.set("itemisusesalaryrank", false);
        bonus.set("itemisusesalarycount", false);
        List<ControlAp> items = SalaryStandardViewHelper.createEntryAp(null, load(bill)).getItems();
        // base salary: a group per rank, two value columns each
        EntryFieldGroupAp baseSalary = group(group(items, "固定工资项").getItems(), "基本工资");
        assertEquals(asList("A", "B", "C"), names(baseSalary.getItems()));
        assertEquals(6, fields(baseSalary.getItems()).size());
        // bonus without ranks and counts: one column on the smallest rank, titled by the item
        List<ControlAp> unfixed = group(items, "非固定工资项").getItems();
        assertEquals(asList("dgdf_1_amountfield_1002_21_1"), keys(unfixed));
        assertEquals("绩效奖金", unfixed.get(0).getName().getLocaleValue());

        // a single user-set rank does not collapse: the rank group stays
        bill.getDynamicObjectCollection("salaryrank").removeIf(r -> r.getLong("rankidentity") != R1);
        items = SalaryStandardViewHelper.createEntryAp(null, load(bill)).getItems();
        baseSalary = group(group(items, "固定工资项").getItems(), "基本工资");
        assertEquals(asList("A"), names(baseSalary.getItems()));
        assertEquals(asList("dgdf_1_decimalfield_1001_21_0", "dgdf_1_amountfield_1001_21_1"),
                keys(fields(baseSalary.getItems())));
    }
}
