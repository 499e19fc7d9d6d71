package kd.bos.servicehelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's query service over the database. The database is an in-memory
 * store of rows by entity name, filled with {@link #store}. Queries AND their filters and return
 * new rows holding only the selected fields.
 */
public class QueryServiceHelper {

    private static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    /**
     * Stores rows of an entity: the database's part, for the example and the tests.
     */
    public static synchronized void store(String entityName, DynamicObject... rows) {
        STORE.computeIfAbsent(entityName, k -> new ArrayList<>()).addAll(Arrays.asList(rows));
    }

    /**
     * The stored row of the entity with the given id, or null: what the platform loads into a
     * base-data field.
     */
    public static synchronized DynamicObject loadStored(String entityName, Object id) {
        return STORE.getOrDefault(entityName, Collections.emptyList()).stream()
                .filter(row -> compareValues(row.get("id"), id) == 0).findFirst().orElse(null);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null);
    }

    /**
     * The rows of the entity that pass all filters, sorted by orderBys ("field [desc]", comma
     * separated; any stored field), each a new row with the selected fields (comma separated; a
     * dotted field is read through the reference and kept under its dotted name).
     */
    public static synchronized DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
            String orderBys) {
        Stream<DynamicObject> rows = STORE.getOrDefault(entityName, Collections.emptyList()).stream();
        if (filters != null) {
            for (QFilter filter : filters) {
                rows = rows.filter(filter::test);
            }
        }
        Comparator<DynamicObject> order = orderOf(orderBys);
        if (order != null) {
            rows = rows.sorted(order);
        }
        DynamicObjectType rowType = new DynamicObjectType(entityName);
        String[] fields = splitList(selectFields);
        DynamicObjectCollection result = new DynamicObjectCollection(rowType);
        rows.forEach(row -> {
            DynamicObject selected = new DynamicObject(rowType);
            for (String field : fields) {
                selected.set(field, row.get(field));
            }
            result.add(selected);
        });
        return result;
    }

    private static Comparator<DynamicObject> orderOf(String orderBys) {
        Comparator<DynamicObject> order = null;
        for (String orderBy : splitList(orderBys)) {
            String[] parts = orderBy.split("\\s+");
            String field = parts[0];
            Comparator<DynamicObject> byField = (a, b) -> compareValues(a.get(field), b.get(field));
            if (parts.length > 1 && "desc".equalsIgnoreCase(parts[1])) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        return order;
    }

    // nulls first; numbers by value, other comparable values by their own order, the rest as text
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }

    private static String[] splitList(String list) {
        if (list == null || list.trim().isEmpty()) {
            return new String[0];
        }
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }
}
