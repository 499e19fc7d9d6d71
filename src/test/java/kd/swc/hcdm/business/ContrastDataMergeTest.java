/*
 * Tests the merging of contrast rows and the writes to the bill's contrastdata entry. A contrast
 * row is spread over flat entry rows that share a rowindex: STANDARD rows hold property values,
 * one GRADE row holds the grade, and RANK rows point to that grade row through
 * contrastparentidentity. The bill is converted to entry data, contrastRowDataMerge marks each row
 * live (1) or dropped (0), and syncContrEntWithMergedResult writes the result back. The
 * page-interaction helpers then replace one cell, clear a cell, append rows and replace every row.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.SalaryStandardPageInteractionHelper.*;
import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.FormDataModel;
import kd.swc.hcdm.business.vo.salarystandard.ContrastRowDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

class ContrastDataMergeTest {

    /**
     * The configuration id of the single contrast property; every STANDARD value row here uses it,
     * except the extra cell under 74002 in the write test.
     */
    private static final long PROP = 74001L;

    /*
     * Merge the contrast rows and write the result back. Row 0 (A) is
     * contained in row 1 (B) and is dropped; row 2 (C) has A's values but covers G2, so it must
     * stay; row 3 (D) has B's values, so D's grades and ranks move into B and D is dropped.
     */
    @Test
    void mergesRepeatedAndContainedContrastRows() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
        DynamicObject column = bill.getDynamicObjectCollection("contrastps").addNew();
        column.set("pscontrastpropconf", row("id", PROP, "name", "P"));
        column.set("pspropindex", 1);
        // Rows 0 and 2 have equal values but different grades, so only a row whose values and
        // grade/rank keys both fit inside another row's counts as contained.
        contrastRow(bill, 0, new long[] {7001}, G1, R1);
        contrastRow(bill, 1, new long[] {7001, 7002}, G1, R1, R2);
        contrastRow(bill, 2, new long[] {7001}, G2, R1);
        contrastRow(bill, 3, new long[] {7002, 7001}, G2, R2);
        SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(bill);

        List<ContrastRowDataEntity> merged = ContrastDataHelper.contrastRowDataMerge(entryData.getContrastDataEntities(),
                entryData.getContrastPropEntities(), entryData.getGradeEntities(), entryData.getRankEntities());
        // The result is keyed by rowIndex, so the expected map drops A (0) and D (3) and keeps B
        // (1) and C (2).
        Map<Integer, Integer> status = new HashMap<>();
        merged.forEach(r -> status.put(r.getRowIndex(), r.getDataStatus()));
        Map<Integer, Integer> expected = new HashMap<>();
        expected.put(0, 0);
        expected.put(1, 1);
        expected.put(2, 1);
        expected.put(3, 0);
        assertEquals(expected, status);

        DynamicObjectCollection rows = bill.getDynamicObjectCollection("contrastdata");
        // After the sync, D's G2/R2 key sits under row 1 next to B's own keys, row 2 keeps G2/R1,
        // and rows 0 and 3 leave no rank entries.
        ContrastDataHelper.syncContrEntWithMergedResult(new FormDataModel(bill), rows, merged);
        assertEquals(new TreeSet<>(Arrays.asList("1:" + G1 + ":" + R1, "1:" + G1 + ":" + R2, "1:" + G2 + ":" + R2,
                "2:" + G2 + ":" + R1)), gradeRankKeys(rows));
        // Row 1 keeps 7001 and 7002 once each, although D held the same values in reverse order.
        // Sorting the strings makes the check independent of entry order.
        assertEquals(Arrays.asList("1:7001", "1:7002", "2:7001"), rows.stream()
                .filter(r -> "STANDARD".equals(r.getString("contrastproplabel")))
                .map(r -> r.getInt("rowindex") + ":" + r.getLong("contrastpropvalue")).sorted().collect(Collectors.toList()));
    }

    // rows A in B in E (values and grade/rank keys nested): E alone stays, whatever their order
    @Test
    void containedRowsGiveWayToTheWidestInEveryOrder() {
        // All six permutations: each one gives the narrow, middle and widest row a different row
        // index, so the result cannot depend on which row the merge meets first.
        int[][] orders = {{0, 1, 2}, {0, 2, 1}, {1, 0, 2}, {1, 2, 0}, {2, 0, 1}, {2, 1, 0}};
        for (int[] order : orders) {
            DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
            DynamicObject column = bill.getDynamicObjectCollection("contrastps").addNew();
            column.set("pscontrastpropconf", row("id", PROP, "name", "P"));
            contrastRow(bill, order[0], new long[] {7001}, G1, R1);
            contrastRow(bill, order[1], new long[] {7001, 7002}, G1, R1, R2);
            contrastRow(bill, order[2], new long[] {7001, 7002, 7003}, G1, R1, R2, R3);
            SalaryStandardEntryData entryData = EntityConverter.fetchEntityFromModel(bill);

            List<Integer> live = ContrastDataHelper.contrastRowDataMerge(entryData.getContrastDataEntities(),
                    entryData.getContrastPropEntities(), entryData.getGradeEntities(), entryData.getRankEntities())
                    .stream().filter(r -> r.getDataStatus() == 1).map(ContrastRowDataEntity::getRowIndex)
                    .collect(Collectors.toList());
            // Only the widest row, at index order[2], stays live; the order is printed if the
            // check fails.
            assertEquals(Collections.singletonList(order[2]), live, Arrays.toString(order));
        }
    }

    // Contrast-data writes: replace one cell (column and row), clear a named cell, append rows, replace all rows
    @Test
    void replacesContrastCellsByColumnAndRow() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
        // Three STANDARD cells: PROP at rows 0 and 1, and a second property, 74002, at row 0.
        addContrast(bill, 74101, 0, PROP, 1, 0, 0, "STANDARD");
        addContrast(bill, 74102, 0, PROP, 2, 1, 0, "STANDARD");
        addContrast(bill, 74103, 0, 74002, 3, 0, 0, "STANDARD");
        FormDataModel model = new FormDataModel(bill);
        DynamicObjectCollection rows = bill.getDynamicObjectCollection("contrastdata");
        ContrastDataOutbound bound = new ContrastDataOutbound();
        bound.setDataList(Collections.singletonList(
                new ContrastDataEntity(74104L, 0L, PROP, 9L, 0, 0, ContrastPropLabelEnum.STANDARD)));

        // The single entity is PROP at row 0, so it replaces 74101, which has the same property
        // and row. It leaves 74102 (row 1) and 74103 (another property), and the new row is
        // appended at the end.
        updateContrastpsDataEnt(model, bound);
        assertEquals(Arrays.asList(74102L, 74103L, 74104L), identities(rows));

        ContrastDataOutbound clear = new ContrastDataOutbound();
        clear.setContrastPropConfId(74002L);
        clear.setRowindex(0);
        // This outbound carries no data list, only a property and a row, so only the cell at 74002
        // and row 0 (74103) is removed.
        updateContrastpsDataEnt(model, clear);
        assertEquals(Arrays.asList(74102L, 74104L), identities(rows));

        // Inserting keeps the existing rows and adds 74105 after them.
        insertContrastpsDataEnt(model, Collections.singletonList(
                new ContrastDataEntity(74105L, 0L, 0L, G1, 2, 0, ContrastPropLabelEnum.GRADE)));
        assertEquals(Arrays.asList(74102L, 74104L, 74105L), identities(rows));

        // Replacing all rows leaves exactly the bound's data list, whatever came before.
        updateAllContrastpsDataEnt(model, bound);
        assertEquals(Collections.singletonList(74104L), identities(rows));
    }

    // one contrast row: its standard values, a grade and its ranks
    private static void contrastRow(DynamicObject bill, int rowIndex, long[] values, long grade, long... ranks) {
        // Each contrast row gets its own block of 100 identities. For example, row 1 with values
        // {7001, 7002} and ranks R1, R2 gets 75101 and 75102 for the values, 75103 for the grade
        // and 75104 and 75105 for the ranks.
        long id = 75000L + rowIndex * 100;
        for (long value : values) {
            addContrast(bill, ++id, 0, PROP, value, rowIndex, 0, "STANDARD");
        }
        long gradeId = ++id;
        // The grade row has no parent and no property; each rank row uses gradeId as its parent,
        // which is how gradeRankKeys finds a rank's grade.
        addContrast(bill, gradeId, 0, 0, grade, rowIndex, 0, "GRADE");
        for (long rank : ranks) {
            addContrast(bill, ++id, gradeId, 0, rank, rowIndex, 0, "RANK");
        }
    }

    // "row:grade:rank" for every rank row under its grade row
    private static Set<String> gradeRankKeys(List<DynamicObject> rows) {
        // Collectors.toMap throws on a repeated key, so a sync that duplicated an identity also
        // fails the test.
        Map<Long, DynamicObject> byId = rows.stream().collect(Collectors.toMap(r -> r.getLong("contrastidentity"), r -> r));
        return rows.stream().filter(r -> "RANK".equals(r.getString("contrastproplabel")))
                .map(r -> r.getInt("rowindex") + ":" + byId.get(r.getLong("contrastparentidentity")).getLong("contrastpropvalue")
                        + ":" + r.getLong("contrastpropvalue"))
                .collect(Collectors.toCollection(TreeSet::new));
    }

    private static List<Long> identities(List<DynamicObject> rows) {
        // Identities keep the collection's order, so the assertions check position as well as
        // membership.
        return rows.stream().map(r -> r.getLong("contrastidentity")).collect(Collectors.toList());
    }
}
