/*
 * Checks which rows survive the SalaryStandardDeleteEntHelper delete methods by comparing the keys
 * left, in order. Each case starts from a fresh four-row collection from rows(), because the
 * helpers delete from the collection in place. Single filters go through keysLeftBy. Lists of
 * filters are tested with AND, OR and batch semantics, ending with an all-empty pass that must
 * leave every row.
 */
package kd.swc.hcdm.business;

import static kd.swc.hcdm.business.StdTestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.swc.hcdm.common.entity.filter.FilterParam;
import kd.swc.hcdm.common.enums.FilterParamCompareType;

/**
 * The entry filter (SalaryStandardFilterHelper) as the delete helpers apply it.
 */
class SalaryStandardDeleteEntHelperTest {

    // each operator; int filter values against long fields; a dotted path through a reference
    @Test
    void deletesRowsByEachOperator() {
        // An Integer set {1, 3} against long keys still deletes keys 1 and 3, leaving 2 and 4.
        assertEquals(Arrays.asList(2L, 4L), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.IN,
                new HashSet<>(Arrays.asList(1, 3)))));
        assertEquals(Arrays.asList(1L, 3L), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.NOT_IN,
                Arrays.asList(1L, 3L))));
        // An int 2 against a long field deletes only key 2.
        assertEquals(Arrays.asList(1L, 3L, 4L), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.EQUALS, 2)));
        // NOT_EQUALS deletes every row except key 2.
        assertEquals(Collections.singletonList(2L), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.NOT_EQUALS, 2L)));
        // "conf.id" reads the id of each row's referenced object; keys 3 and 4 refer to conf 8 and
        // are deleted.
        assertEquals(Arrays.asList(1L, 2L), keysLeftBy(new FilterParam<>("conf.id", FilterParamCompareType.EQUALS, 8L)));
        // an empty IN matches nothing, an empty NOT_IN everything
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.IN,
                Collections.emptySet())));
        assertEquals(Collections.emptyList(), keysLeftBy(new FilterParam<>("key", FilterParamCompareType.NOT_IN,
                Collections.emptyList())));
    }

    // a list is ANDed, the OR variant deletes on any filter, the batch ORs ANDed lists; no filters delete nothing
    @Test
    void filterListsCombineWithAndOrOr() {
        // Only key 1 is both in {1, 2} and labelled GRADE.
        List<FilterParam<?>> filters = Arrays.asList(
                new FilterParam<>("key", FilterParamCompareType.IN, Arrays.asList(1L, 2L)),
                new FilterParam<>("label", FilterParamCompareType.EQUALS, "GRADE"));
        DynamicObjectCollection rows = rows();
        // AND deletes rows that match every filter, here only key 1.
        SalaryStandardDeleteEntHelper.deleteEntDataByFilterAnd(rows, filters);
        assertEquals(Arrays.asList(2L, 3L, 4L), keys(rows));
        rows = rows();
        // The varargs form ANDs its filters, giving the same result as the list form.
        SalaryStandardDeleteEntHelper.deleteEntData(rows, filters.toArray(new FilterParam<?>[0]));
        assertEquals(Arrays.asList(2L, 3L, 4L), keys(rows));
        rows = rows();
        // OR deletes key 1 and key 2 through IN and key 3 through GRADE, so only key 4 is left.
        SalaryStandardDeleteEntHelper.deleteEntDataByFilterOr(rows, filters);
        assertEquals(Collections.singletonList(4L), keys(rows));

        rows = rows();
        List<List<FilterParam<?>>> batch = new ArrayList<>();
        batch.add(filters);
        // This list matches only key 4, which refers to conf 8 and is not 3.
        batch.add(Arrays.asList(new FilterParam<>("conf.id", FilterParamCompareType.EQUALS, 8L),
                new FilterParam<>("key", FilterParamCompareType.NOT_EQUALS, 3L)));
        // The first list deletes key 1 and the second deletes key 4, leaving 2 and 3.
        SalaryStandardDeleteEntHelper.batchDeleteEntData(rows, batch);
        assertEquals(Arrays.asList(2L, 3L), keys(rows));

        rows = rows();
        // The same collection goes through all four methods with no filters, and all four rows
        // must still be there.
        SalaryStandardDeleteEntHelper.deleteEntDataByFilterAnd(rows, Collections.emptyList());
        SalaryStandardDeleteEntHelper.deleteEntDataByFilterOr(rows, Collections.emptyList());
        SalaryStandardDeleteEntHelper.deleteEntData(rows, new FilterParam<?>[0]);
        SalaryStandardDeleteEntHelper.batchDeleteEntData(rows, Collections.emptyList());
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), keys(rows));
    }

    // keys 1..4 (long), labels GRADE, RANK, GRADE, RANK, references to conf 7, 7, 8, 8
    private static DynamicObjectCollection rows() {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (long key = 1; key <= 4; key++) {
            // Labels alternate by parity, and the nested row is a reference object holding just an
            // id: 7 for keys 1 and 2, 8 for keys 3 and 4.
            rows.add(row("key", key, "label", key % 2 == 1 ? "GRADE" : "RANK", "conf", row("id", key < 3 ? 7L : 8L)));
        }
        return rows;
    }

    private static List<Long> keysLeftBy(FilterParam<?> filter) {
        DynamicObjectCollection rows = rows();
        // A single filter through the varargs delete.
        SalaryStandardDeleteEntHelper.deleteEntData(rows, filter);
        return keys(rows);
    }

    private static List<Long> keys(DynamicObjectCollection rows) {
        // Reads each key as a long in collection order, so the result shows the survivors and
        // their order.
        return rows.stream().map(r -> r.getLong("key")).collect(Collectors.toList());
    }
}
