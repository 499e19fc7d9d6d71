/*
 * Follows one contrast row's grades and ranks through the range picker. GradeRankHelper groups the
 * contrast data and encodes it as a GradeRankValueOutbound of numeric range values with a carry
 * bit, then names the ranges. StdTabValSetHelper turns the ranges into table rows, EntityConverter
 * reads those rows back, and GradeRankHelper decodes them into contrast data again. Each stage is
 * turned into a string, so a single assertion pins it. The last test covers EntityConverter's two
 * key builders: one from contrast rows with the bill's grade and rank collections, and one from a
 * grade picker's rows with rank sub-entries.
 */
package kd.swc.hcdm.business;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.TableValueSetter;
import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankValueOutbound;
import kd.swc.hcdm.common.entity.salarystandard.SalaryGradeEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardEntryData;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * A contrast row's grades and ranks encoded as ranges for the range picker, shown, written
 * to the picker's rows, read back and decoded; and the grade/rank keys of picker and contrast rows.
 */
class GradeRankRangeTest {

    /** Grade G1 with ranks A and C, grade G2 with A, B and C. */
    private static DynamicObject billWithRanges() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
        // Each top-level GRADE row has parent 0, and its RANK rows name it as parent through its
        // identity, here 301.
        StdTestData.addContrast(bill, 301, 0, 0, StdTestData.G1, 0, 1, "GRADE");
        StdTestData.addContrast(bill, 302, 301, 0, StdTestData.R1, 0, 1, "RANK");
        StdTestData.addContrast(bill, 303, 301, 0, StdTestData.R3, 0, 1, "RANK");
        StdTestData.addContrast(bill, 304, 0, 0, StdTestData.G2, 0, 1, "GRADE");
        for (long rank : new long[] {StdTestData.R1, StdTestData.R2, StdTestData.R3}) {
            // Identities are 300 plus the rank id, giving 321 to 323 for ranks 21 to 23, which
            // stay clear of 301 to 304.
            StdTestData.addContrast(bill, 300 + rank, 304, 0, rank, 0, 1, "RANK");
        }
        return bill;
    }

    /** "grade:rank,rank ..." of decoded or stored contrast data. */
    private static String tree(List<ContrastDataEntity> data) {
        StringJoiner text = new StringJoiner(" ");
        // buildStructureForGradeRank nests rank rows under their grade. The ranks are sorted so
        // the text does not depend on child order, while grade order is whatever the helper
        // returns.
        for (ContrastDataEntity grade : GradeRankHelper.buildStructureForGradeRank(data)) {
            text.add(grade.getContrastPropValue() + ":" + grade.getChildren().stream()
                    .map(r -> String.valueOf(r.getContrastPropValue())).sorted().collect(Collectors.joining(",")));
        }
        return text.toString();
    }

    private static String keys(List<GradeRankKey> keys) {
        // The keys are sorted so the comparison ignores the order of the outbound's data list.
        return keys.stream().map(k -> k.getGradeEntity().getGradeIdentity() + "-" + k.getRankEntity().getRankIdentity())
                .sorted().collect(Collectors.joining(" "));
    }

    /** The picker's rows as the platform fills them from the table setter. */
    private static DynamicObjectCollection pickerRows(TableValueSetter setter) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (Object[] values : setter.getRows()) {
            DynamicObject row = rows.addNew();
            for (int i = 0; i < values.length; i++) {
                // Values are matched to fields by position, so every setter row must have no more
                // values than the setter has fields.
                row.set(setter.getFields().get(i), values[i]);
            }
        }
        return rows;
    }

    /** Encodes row 0, shows it, writes it to the picker and decodes what the picker hands back. */
    private static String[] roundTrip(SalaryStandardEntryData data, boolean useRank) {
        List<SalaryGradeEntity> grades = data.getGradeEntities();
        List<SalaryRankEntity> ranks = data.getRankEntities();
        Map<Integer, String> gradeNames = GradeRankHelper.getGradeIndexNameMap(grades);
        Map<Integer, String> rankNames = GradeRankHelper.getRankIndexNameMap(ranks);
        // The whole entry's contrast data is encoded as one row, so the test bills must hold
        // contrast data for row 0 only.
        GradeRankValueOutbound bound = GradeRankHelper.getGradeRankValueOutboundOfOneRow(
                GradeRankHelper.groupByGradeIdentity(grades), GradeRankHelper.groupByRankIdentity(ranks),
                data.getContrastDataEntities());
        String text = GradeRankHelper.getConcatIntervalNamesFromOutBound(bound, gradeNames, rankNames, useRank);
        TableValueSetter setter = StdTabValSetHelper.getGradeRankTableSetter(bound.getValueList(),
                bound.getCarryBit(), gradeNames, rankNames, useRank);
        // Each picker row is printed with Arrays.toString and the rows are joined, so a single
        // string holds both the cells and their order.
        String picker = setter.getRows().stream().map(Arrays::toString).collect(Collectors.joining());
        // The rows are read back from index 0 with the same carry bit. A different carry bit would
        // split the range values into other grade and rank indexes.
        GradeRankValueOutbound back = EntityConverter.dynamicObjToGradeRankValueOutbound(pickerRows(setter), 0,
                bound.getCarryBit());
        List<ContrastDataEntity> decoded = GradeRankHelper.getContrastDataEntitiesFromGradeRankOutbound(back, grades,
                ranks, useRank);
        // The result holds the shown text, the picker rows and the decoded tree, in that order.
        return new String[] {text, picker, tree(decoded)};
    }

    @Test
    void rangesRoundTripThroughThePicker() {
        SalaryStandardEntryData data = EntityConverter.fetchEntityFromModel(billWithRanges());
        String[] result = roundTrip(data, true);
        // 3 ranks: carry bit 4, values 5, 7 | 9, 10, 11; 5 and 7 skip rank B of G1 and stay apart
        // while 7 and 9 skip only rank slot 0 of G2 and join
        assertEquals("1A~1A,1C~2C", result[0]);
        // Each picker row holds the start grade and rank indexes, the end grade and rank indexes,
        // and the text. So 1C~2C becomes 1, 3, 2, 3.
        assertEquals("[1, 1, 1, 1, 1A~1A][1, 3, 2, 3, 1C~2C]", result[1]);
        assertEquals("11:21,23 12:21,22,23", result[2]);
        // Decoding reproduces the tree of the original contrast data, so the round trip loses
        // nothing.
        assertEquals(tree(data.getContrastDataEntities()), result[2]);
    }

    @Test
    void withoutRanksRangesNameGradesAndDecodeToTheFirstRank() {
        DynamicObject bill = StdTestData.bill(SalaryStandardTypeEnum.SALARYCOUNT);
        bill.set("isusesalaryrank", false);
        // subList(1, 3).clear() removes the second and third rank from the backing collection,
        // leaving only the first.
        bill.getDynamicObjectCollection("salaryrank").subList(1, 3).clear();
        // as the picker stores a grade without ranks: under the one preset rank
        StdTestData.addContrast(bill, 311, 0, 0, StdTestData.G1, 0, 1, "GRADE");
        StdTestData.addContrast(bill, 312, 311, 0, StdTestData.R1, 0, 1, "RANK");
        StdTestData.addContrast(bill, 313, 0, 0, StdTestData.G2, 0, 1, "GRADE");
        StdTestData.addContrast(bill, 314, 313, 0, StdTestData.R1, 0, 1, "RANK");
        // With useRank false, only grade names appear in the text and the rank cells of the picker
        // row stay null.
        String[] result = roundTrip(EntityConverter.fetchEntityFromModel(bill), false);
        assertEquals("1~2", result[0]);
        assertEquals("[1, null, 2, null, 1~2]", result[1]);
        // Decoding without ranks puts each grade under the first rank, 21, just as the rows above
        // store it.
        assertEquals("11:21 12:21", result[2]);
    }

    @Test
    void keysComeFromTheRowsGiven() {
        // contrast rows with the bill's grades and ranks
        DynamicObject bill = billWithRanges();
        // G1 contributes two keys and G2 three, exactly the rank rows of billWithRanges.
        assertEquals("11-21 11-23 12-21 12-22 12-23", keys(EntityConverter.dynamicObjToGradeEntityKeyBound(
                bill.getDynamicObjectCollection("contrastdata"), bill.getDynamicObjectCollection("salarygrade"),
                bill.getDynamicObjectCollection("salaryrank")).getDataList()));

        // the grade picker's rows with their sub-entry of ranks, indexes renumbered from 1
        DynamicObjectCollection picked = new DynamicObjectCollection();
        // Each array holds a grade id followed by the ids of the ranks picked under it.
        long[][] gradesWithRanks = {{StdTestData.G1, StdTestData.R2, StdTestData.R3}, {StdTestData.G2, StdTestData.R1}};
        for (long[] grade : gradesWithRanks) {
            DynamicObject row = picked.addNew();
            row.set("gradeidentity", grade[0]);
            row.set("gradename", "g" + grade[0]);
            for (int i = 1; i < grade.length; i++) {
                DynamicObject rank = row.getDynamicObjectCollection("subentryentity").addNew();
                rank.set("rankidentity", grade[i]);
                rank.set("rankname", "r" + grade[i]);
            }
        }
        List<GradeRankKey> pickedKeys = EntityConverter.dynamicObjToGradeRankKeyOutBound(picked).getDataList();
        assertEquals("11-22 11-23 12-21", keys(pickedKeys));
        // In picking order, key 1 is G1 with R3, the second rank picked under G1, so its index is
        // 2 rather than R3's place in the bill.
        assertEquals(2, pickedKeys.get(1).getRankEntity().getRankIndex());
        // Key 2 is G2, the second grade picked, so its grade index is 2.
        assertEquals(2, pickedKeys.get(2).getGradeEntity().getGradeIndex());
        // An empty picker gives null, not an outbound with an empty list.
        assertNull(EntityConverter.dynamicObjToGradeRankKeyOutBound(new DynamicObjectCollection()));
    }
}
