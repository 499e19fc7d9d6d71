/*
 * Exercises the static helpers of SalaryStandardPageInteractionHelper on bills built by
 * StdTestData, each test wrapping its own bill in a FormDataModel and then reading the changed
 * entries straight off the DynamicObject. A static block stores salary-item and contrast-property
 * rows in QueryServiceHelper once for the whole class; the names and fixed flags the tests expect
 * come from those rows. Results are read back through EntityConverter or flattened by the helpers
 * at the end into "item/grade/rank" strings and lists of longs, so whole entries can be compared
 * in order.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.SalaryStandardPageInteractionHelper.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.swc.hcdm.business.enums.SalaryStandardPreDataPolicyType;
import kd.swc.hcdm.business.salarystandard.dimensions.RankComparisonTemplate;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntity;
import kd.swc.hcdm.business.vo.salarystandard.SalaryStandardEntryEntityVO;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStdItemEntity;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

class SalaryStandardPageInteractionHelperTest {

    /**
     * Ids of the two salary items stored below: NEW_ITEM is stored as fixed and NEW_BONUS as not
     * fixed, which decides which total rows go when they are deleted.
     */
    private static final long NEW_ITEM = 71001L;
    private static final long NEW_BONUS = 71002L;
    /**
     * Identities of the preset total labels, used directly as itemidentity and salarystditemid
     * values.
     */
    private static final long TOTAL = SalaryItemLabelEnum.TOTAL.getIdentity();
    private static final long FIXED_TOTAL = SalaryItemLabelEnum.FIXEDSALARYTOTAL.getIdentity();

    static {
        // Rows looked up by id when items are added, giving the name and fixed flag asserted after
        // batchAddNewSalaryStdItems.
        QueryServiceHelper.store("hsbs_salaryitem", row("id", NEW_ITEM, "name", "岗位工资", "isfixeditem", true),
                row("id", NEW_BONUS, "name", "季度奖", "isfixeditem", false));
        // Named "P" plus the id, the same pattern as the two columns the contrast test loads
        // itself, so all four names read back in one sequence.
        QueryServiceHelper.store(AbstractFormDataModel.CONTRAST_PROP_CONF_ENTITY, row("id", 73003L, "name", "P73003"),
                row("id", 73004L, "name", "P73004"));
    }

    // Add items, delete items with their values, renumber, preset the items of a new bill
    @Test
    void maintainsSalaryItemsOnTheModel() {
        DynamicObject bill = StdTestData.salaryCountBill();
        // The base bill has 12 value rows (two items over G1, G2 × R1, R2, R3); these two total
        // rows make 14, so the deletes below can show which total rows follow which item.
        addData(bill, TOTAL, G1, R1, null, "9", null, null);
        addData(bill, FIXED_TOTAL, G1, R1, null, "5", null, null);
        FormDataModel model = new FormDataModel(bill);
        DynamicObjectCollection items = bill.getDynamicObjectCollection("salarystditem");

        batchAddNewSalaryStdItems(model, Arrays.asList(NEW_ITEM, NEW_BONUS));
        // The bill starts with five items (presets 1, 2, 4, then base salary and bonus), so the
        // second-to-last row is NEW_ITEM and its index is 6.
        DynamicObject added = items.get(items.size() - 2);
        assertEquals(Arrays.asList(NEW_ITEM, NEW_ITEM, 6L, "A", "STANDARD", true),
                Arrays.asList(added.getLong("itemidentity"), added.getLong("salaryitem.id"), added.getLong("itemindex"),
                        added.getString("salarystdtype"), added.getString("itemlabel"), added.getBoolean("itemisusesalarycount")));
        // the added items carry their salary items' names and fixed flags
        List<SalaryStdItemEntity> loaded = EntityConverter.fetchEntityFromModel(bill).getItemEntities();
        // Fixed flags read back as 1 and 0, matching the stored isfixeditem values.
        assertEquals(Arrays.asList("岗位工资:1", "季度奖:0"), loaded.subList(loaded.size() - 2, loaded.size()).stream()
                .map(i -> i.getItemName() + ":" + i.getIsFixedItem()).collect(Collectors.toList()));

        deleteItemEnt(model, Collections.singletonList(BONUS));
        // Remaining items keep their order: the two new ones stay after the base salary.
        assertEquals(Arrays.asList(1L, 2L, 4L, BASE_SALARY, NEW_ITEM, NEW_BONUS), longs(items, "itemidentity"));
        // the bonus and TOTAL values go; the base salary and fixed total values stay (bonus is not fixed)
        List<Long> dataItems = longs(bill.getDynamicObjectCollection("salarystddata"), "salarystditemid");
        // 14 rows minus the 6 bonus rows and the TOTAL row leaves 7: six base salary rows and the
        // fixed total.
        assertEquals(7, dataItems.size());
        assertEquals(6, Collections.frequency(dataItems, BASE_SALARY));
        assertTrue(dataItems.contains(FIXED_TOTAL));

        // deleting a fixed item also drops the fixed total values
        deleteItemEnt(model, Collections.singletonList(BASE_SALARY));
        // The last 6 base salary rows and the fixed total row go, so nothing is left.
        assertTrue(bill.getDynamicObjectCollection("salarystddata").isEmpty());

        resetSalaryStdItemsIndex(items);
        // Five items remain (1, 2, 4 and the two new ones), so their indexes become 1 to 5 with no
        // gaps.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L), longs(items, "itemindex"));

        DynamicObject newBill = new DynamicObject(new MainEntityType("hcdm_salarystandard"));
        newBill.set("type", SalaryStandardTypeEnum.BROADBAND.getCode());
        // The new bill has no item rows, so every preset label gets a row whose identity equals
        // the label's identity.
        preSetSalaryItemEnt(new FormDataModel(newBill));
        List<SalaryStdItemEntity> presets = EntityConverter.dynamicObjToSalaryStdItemEntity(
                newBill.getDynamicObjectCollection("salarystditem"), 0L);
        assertEquals(SalaryItemLabelEnum.getPresetItemLabel(),
                presets.stream().map(SalaryStdItemEntity::getItemLabel).collect(Collectors.toList()));
        assertTrue(presets.stream().allMatch(p -> p.getItemIdentity().equals(p.getItemLabel().getIdentity())
                && p.getItemType() == SalaryStandardTypeEnum.BROADBAND && p.getItemIsUseSalaryCount() == 0));
    }

    // setSalaryRankItem + deleteStdUseRankData: an item that stops using ranks keeps only its first-rank values
    @Test
    void itemLeavingRanksKeepsOnlyItsFirstRankValues() {
        DynamicObject bill = StdTestData.salaryCountBill();
        // A fixed total value at rank R2, added last, shows that deleteStdUseRankData leaves items
        // not passed in delItems alone.
        addData(bill, FIXED_TOTAL, G1, R2, null, "5", null, null);
        DynamicObjectCollection items = bill.getDynamicObjectCollection("salarystditem");
        DynamicObjectCollection data = bill.getDynamicObjectCollection("salarystddata");
        List<Long> delItems = new ArrayList<>();

        // Only the bonus is passed as using ranks; of the non-preset items, base salary is the one
        // switched off, so it is the only id collected.
        setSalaryRankItem(Collections.singletonList(BONUS), items, delItems);
        assertEquals(Collections.singletonList(BASE_SALARY), delItems);
        // preset items keep their flag; base salary is switched off, the bonus stays on
        assertEquals(Arrays.asList(true, true, true, false, true),
                items.stream().map(i -> i.getBoolean("itemisusesalaryrank")).collect(Collectors.toList()));

        // Base salary loses its R2 and R3 rows and keeps the two R1 rows; the bonus keeps all six
        // because it is not in delItems.
        deleteStdUseRankData(data, R1, delItems);
        List<String> cells = cells(data);
        assertEquals(Arrays.asList(cell(BASE_SALARY, G1, R1), cell(BASE_SALARY, G2, R1)),
                cells.stream().filter(c -> c.startsWith(BASE_SALARY + "/")).collect(Collectors.toList()));
        assertEquals(6, cells.stream().filter(c -> c.startsWith(BONUS + "/")).count());
        assertEquals(cell(FIXED_TOTAL, G1, R2), cells.get(cells.size() - 1));
    }

    // The designer's grades and ranks written back; removed ones take their values and contrast rows along
    @Test
    void writesDesignedGradesAndRanksBack() {
        DynamicObject bill = StdTestData.salaryCountBill();
        // The second argument of 72002 is 72001 and of 72004 is 72003; the expected survivors show
        // that 72002 goes with the G2 row 72001, while 72005 is a STANDARD row whose value is R2.
        addContrast(bill, 72001, 0, 0, G2, 0, 0, "GRADE");
        addContrast(bill, 72002, 72001, 0, R1, 0, 0, "RANK");
        addContrast(bill, 72003, 0, 0, G1, 1, 0, "GRADE");
        addContrast(bill, 72004, 72003, 0, R2, 1, 0, "RANK");
        addContrast(bill, 72005, 0, 72100, R2, 1, 0, "STANDARD");
        FormDataModel model = new FormDataModel(bill);

        // Grades come back ordered G1, G2 whatever their row order, with the NUMBER policy; ranks
        // come back with CHAR_UPPER.
        SalaryStandardEntryEntityVO grades = EntityConverter.getSalaryGradeFromEnt(bill.getDynamicObjectCollection("salarygrade"));
        assertEquals(SalaryStandardPreDataPolicyType.NUMBER, grades.getPreDataParam().getPolicyType());
        assertEquals(Arrays.asList(G1, G2), ids(grades.getEntryEntities()));
        SalaryStandardEntryEntityVO ranks = EntityConverter.getSalaryRankFromEnt(bill.getDynamicObjectCollection("salaryrank"),
                SalaryStandardTypeEnum.SALARYCOUNT);
        assertEquals(SalaryStandardPreDataPolicyType.CHAR_UPPER, ranks.getPreDataParam().getPolicyType());
        assertEquals(Arrays.asList(R1, R2, R3), ids(ranks.getEntryEntities()));

        // G1 renamed, G2 dropped, one grade added
        List<SalaryStandardEntryEntity> newGrades = new ArrayList<>();
        Map<Long, SalaryStandardEntryEntity> keptGrades = new HashMap<>();
        // Entries without an id (null here, 0 for rank D) are the ones expected to become new
        // rows; entries with an id are keyed by it as kept rows.
        setNewListAndUpdateMap(
                Arrays.asList(entry(G1, 1, "G-1"), entry(null, 2, "G-3")), newGrades, keptGrades);
        updateSalaryGradeToEnt(model, newGrades, keptGrades);
        DynamicObjectCollection gradeRows = bill.getDynamicObjectCollection("salarygrade");
        assertEquals(Arrays.asList("G-1", "G-3"), gradeRows.stream().map(g -> g.getString("gradename")).collect(Collectors.toList()));
        // The added grade takes a fresh positive identity, not the dropped G2.
        assertTrue(gradeRows.get(1).getLong("gradeidentity") > 0 && gradeRows.get(1).getLong("gradeidentity") != G2);

        // R1 kept, R2 dropped, R3 moved to index 2, one rank added
        List<SalaryStandardEntryEntity> newRanks = new ArrayList<>();
        Map<Long, SalaryStandardEntryEntity> keptRanks = new HashMap<>();
        setNewListAndUpdateMap(
                Arrays.asList(entry(R1, 1, "A"), entry(R3, 2, "C"), entry(0L, 3, "D")), newRanks, keptRanks);
        // Previous ranks R1, R2, R3 against kept ids R1, R3: sources minus targets leaves only R2,
        // and dropping a rank yields a non-empty warning.
        RankComparisonTemplate template = new RankComparisonTemplate(ranks.getEntryEntities(), keptRanks.keySet(),
                Collections.emptySet());
        Set<Long> removed = new HashSet<>(template.getSources());
        removed.removeAll(template.getTargets());
        assertEquals(Collections.singleton(R2), removed);
        assertFalse(template.warningMessage().isEmpty());
        updateSalaryRankToEnt(model, newRanks, keptRanks);
        DynamicObjectCollection rankRows = bill.getDynamicObjectCollection("salaryrank");
        assertEquals(3, rankRows.size());
        // Kept ranks come first in their new order, then the added one, with indexes rewritten to
        // 1, 2, 3.
        assertEquals(Arrays.asList(R1, R3), longs(rankRows.subList(0, 2), "rankidentity"));
        assertEquals(Arrays.asList(1L, 2L, 3L), longs(rankRows, "rankindex"));
        DynamicObject d = rankRows.get(2);
        assertTrue(d.getLong("rankidentity") > 0 && d.getLong("rankidentity") != R2);
        assertEquals(Arrays.asList("D", "STANDARD", true),
                Arrays.asList(d.getString("rankname"), d.getString("ranklabel"), d.getBoolean("rankisuserset")));

        // only the values of G1 at R1 and R3 are left; the G2 tree and the R2 rank row are gone,
        // a STANDARD contrast value equal to R2's id stays
        assertEquals(Arrays.asList(cell(BASE_SALARY, G1, R1), cell(BONUS, G1, R1), cell(BASE_SALARY, G1, R3),
                cell(BONUS, G1, R3)), cells(bill.getDynamicObjectCollection("salarystddata")));
        // 72003 stays with grade G1, 72005 stays because a STANDARD value equal to a rank id is
        // not treated as a rank row.
        assertEquals(Arrays.asList(72003L, 72005L), longs(bill.getDynamicObjectCollection("contrastdata"), "contrastidentity"));
    }

    // Presets fill only an empty rank entry; the first designed rank reuses the preset identity
    // (its values stay); reducing to the first rank makes it the preset again
    @Test
    void presetRankIdentityIsReusedAndRestored() {
        DynamicObject bill = new DynamicObject(new MainEntityType("hcdm_salarystandard"));
        bill.set("type", SalaryStandardTypeEnum.SALARYCOUNT.getCode());
        FormDataModel model = new FormDataModel(bill);
        // The second call finds the entry already filled and adds nothing, so one row is asserted.
        preSetSalaryRankEnt(model);
        preSetSalaryRankEnt(model);
        DynamicObjectCollection ranks = bill.getDynamicObjectCollection("salaryrank");
        assertEquals(1, ranks.size());
        long preset = ranks.get(0).getLong("rankidentity");
        assertTrue(ranks.get(0).getBoolean("rankissyspreset"));
        // The system preset rank is not returned as a designed rank, so the converted list is
        // empty.
        assertTrue(EntityConverter.getSalaryRankFromEnt(ranks, SalaryStandardTypeEnum.SALARYCOUNT).getEntryEntities().isEmpty());
        // A value at the preset rank checks that the reused identity keeps its data.
        addData(bill, BASE_SALARY, G1, preset, "1", null, null, null);

        // No kept ranks are passed, yet the first designed rank takes the preset identity, so the
        // one value row stays (size 1) and the row loses its preset flag.
        updateSalaryRankToEnt(model,
                new ArrayList<>(Arrays.asList(entry(null, 1, "A"), entry(null, 2, "B"))), new HashMap<>());
        assertEquals(2, ranks.size());
        assertEquals(preset, ranks.get(0).getLong("rankidentity"));
        assertFalse(ranks.get(0).getBoolean("rankissyspreset"));
        // Only the second designed rank gets a new identity.
        long second = ranks.get(1).getLong("rankidentity");
        assertTrue(second > 0 && second != preset);
        assertEquals(1, bill.getDynamicObjectCollection("salarystddata").size());

        // After deleteRankEnt with the preset identity and setFirstRankToDefault, one row is left,
        // flagged as system preset and not user set.
        deleteRankEnt(ranks, Collections.singletonList(preset));
        setFirstRankToDefault(ranks, preset);
        assertEquals(1, ranks.size());
        assertTrue(ranks.get(0).getBoolean("rankissyspreset") && !ranks.get(0).getBoolean("rankisuserset"));

        // broadband: the six special ranks, identities and labels from GradeRankHelper.getPresetRanks
        DynamicObject broadband = new DynamicObject(new MainEntityType("hcdm_salarystandard"));
        broadband.set("type", SalaryStandardTypeEnum.BROADBAND.getCode());
        preSetSalaryRankEnt(new FormDataModel(broadband));
        List<SalaryRankEntity> special = EntityConverter.dynamicObjToSalaryRankEntity(
                broadband.getDynamicObjectCollection("salaryrank"), 0L);
        // Broadband presets six special ranks with identities 1 to 6 and labels in the order of
        // getSpecialRankOrderByIndex.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L, 5L, 6L),
                special.stream().map(SalaryRankEntity::getRankIdentity).collect(Collectors.toList()));
        assertEquals(SalaryRankLabelEnum.getSpecialRankOrderByIndex(),
                special.stream().map(SalaryRankEntity::getRankLabel).collect(Collectors.toList()));
    }

    // Values replace matching rows (moved to the end) or the whole entry
    @Test
    void writesValuesIntoTheDataEntry() {
        DynamicObject bill = StdTestData.salaryCountBill();
        FormDataModel model = new FormDataModel(bill);
        DynamicObjectCollection data = bill.getDynamicObjectCollection("salarystddata");
        SalaryStdDataEntity changed = new SalaryStdDataEntity(BASE_SALARY, G1, R1);
        changed.setSalaryCount(new BigDecimal("7"));

        // The matching base/G1/R1 row is replaced rather than duplicated: still 12 rows, one of
        // them base/G1/R1, now last at index 11.
        updateSalaryStdDataEnt(model, Collections.singletonList(changed));
        List<String> cells = cells(data);
        assertEquals(12, cells.size());
        assertEquals(1, Collections.frequency(cells, cell(BASE_SALARY, G1, R1)));
        assertEquals(cell(BASE_SALARY, G1, R1), cells.get(11));
        // compareTo is used so the check ignores the scale of the stored BigDecimal.
        assertEquals(0, new BigDecimal("7").compareTo(data.get(11).getBigDecimal("salarycount")));

        SalaryStdDataEntity bonus = new SalaryStdDataEntity(BONUS, G2, R3);
        bonus.setMin(new BigDecimal("300"));
        // The whole entry is replaced by the two rows in the order given, so the 12 loaded rows
        // are gone.
        deleteAndInsertSalaryStdDataEnt(model, Arrays.asList(changed, bonus));
        assertEquals(Arrays.asList(cell(BASE_SALARY, G1, R1), cell(BONUS, G2, R3)), cells(data));
        assertEquals(0, new BigDecimal("300").compareTo(data.get(1).getBigDecimal("min")));
    }

    // Add columns by id, delete an added and a loaded one (its values and the rows left with no standard value go), renumber
    @Test
    void maintainsContrastColumns() {
        DynamicObject bill = StdTestData.salaryCountBill();
        DynamicObjectCollection columns = bill.getDynamicObjectCollection("contrastps");
        for (long conf : new long[] {73001L, 73002L}) {
            DynamicObject column = columns.addNew();
            column.set("pscontrastpropconf", row("id", conf, "name", "P" + conf));
            // Set after addNew, so the size is 1 for the first column and 2 for the second.
            column.set("pspropindex", columns.size());
        }
        // row 0 has values of both columns, row 1 of the first only
        addContrast(bill, 73101, 0, 73001, 5001, 0, 0, "STANDARD");
        addContrast(bill, 73102, 0, 73002, 5002, 0, 0, "STANDARD");
        addContrast(bill, 73103, 0, 0, G1, 0, 0, "GRADE");
        addContrast(bill, 73104, 0, 73001, 5003, 1, 0, "STANDARD");
        addContrast(bill, 73105, 0, 0, G2, 1, 0, "GRADE");
        FormDataModel model = new FormDataModel(bill);

        // Names come from the stored contrast rows; the added columns take indexes 3 and 4 after
        // the two loaded ones.
        batchAddNewdeleteContrastpsEnt(model, Arrays.asList(73003L, 73004L));
        assertEquals(Arrays.asList("P73001", "P73002", "P73003", "P73004"), EntityConverter.fetchEntityFromModel(bill)
                .getContrastPropEntities().stream().map(p -> p.getPropConfigEntity().getName()).collect(Collectors.toList()));
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), longs(columns, "pspropindex"));

        // 73003 has no values, so only its column row goes.
        deleteContrastpsEnt(model, Collections.singletonList(73003L));
        assertEquals(Arrays.asList(73001L, 73002L, 73004L), longs(columns, "pscontrastpropconf.id"));
        // Deleting 73001 drops 73101 and 73104; row 1 then has no STANDARD value, so its grade row
        // 73105 goes too, leaving 73102 and 73103.
        deleteContrastpsEnt(model, Collections.singletonList(73001L));
        assertEquals(Arrays.asList(73002L, 73004L), longs(columns, "pscontrastpropconf.id"));
        assertEquals(Arrays.asList(73102L, 73103L), longs(bill.getDynamicObjectCollection("contrastdata"), "contrastidentity"));

        resetContrastpsIndex(columns);
        // Two columns remain, so the indexes become 1 and 2.
        assertEquals(Arrays.asList(1L, 2L), longs(columns, "pspropindex"));
    }

    // "item/grade/rank" of each value row
    private static List<String> cells(List<DynamicObject> data) {
        // Keeps the row order of the entry, which several assertions depend on.
        return data.stream().map(r -> cell(r.getLong("salarystditemid"), r.getLong("salarydatagrade"),
                r.getLong("salarydatarank"))).collect(Collectors.toList());
    }

    private static String cell(long item, long grade, long rank) {
        return item + "/" + grade + "/" + rank;
    }

    /**
     * The id may be null or 0 for an entry meant as new.
     */
    private static SalaryStandardEntryEntity entry(Long id, int index, String name) {
        return new SalaryStandardEntryEntity(id, index, name);
    }

    private static List<Long> ids(List<SalaryStandardEntryEntity> entries) {
        return entries.stream().map(SalaryStandardEntryEntity::getId).collect(Collectors.toList());
    }

    /**
     * The field may be a dotted path, as in "salaryitem.id" or "pscontrastpropconf.id", to read
     * the id of a referenced row.
     */
    private static List<Long> longs(List<DynamicObject> rows, String field) {
        return rows.stream().map(r -> r.getLong(field)).collect(Collectors.toList());
    }
}
