package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform's query filter: a property, a compare operator ("=" or "in") and a
 * value, with further filters ANDed to it. It can test a data object.
 */
public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public String getCP() {
        return cp;
    }

    public Object getValue() {
        return value;
    }

    /**
     * ANDs the filter to this one; changes and returns this one.
     */
    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    /**
     * Whether the object passes this filter and every filter ANDed to it. The property may be a
     * dotted path; "in" takes a collection or a single value.
     */
    public boolean test(DynamicObject obj) {
        Object actual = obj.get(property);
        boolean passed;
        if ("=".equals(cp)) {
            passed = matches(actual, value);
        } else if ("in".equalsIgnoreCase(cp)) {
            passed = value instanceof Collection
                    ? ((Collection<?>) value).stream().anyMatch(v -> matches(actual, v))
                    : matches(actual, value);
        } else {
            throw new IllegalArgumentException("Unsupported compare operator: " + cp);
        }
        return passed && ands.stream().allMatch(f -> f.test(obj));
    }

    /**
     * Equality as a database compares: a reference by its id, numbers by value (also against
     * numbers given as text), flags against 1/0 and "true"/"false".
     */
    private static boolean matches(Object actual, Object expected) {
        if (actual instanceof DynamicObject) {
            actual = ((DynamicObject) actual).get("id");
        }
        if (actual == null || expected == null) {
            return actual == expected;
        }
        if (actual instanceof Boolean || expected instanceof Boolean) {
            return toBoolean(actual) == toBoolean(expected);
        }
        if (actual instanceof Number || expected instanceof Number) {
            BigDecimal a = toNumber(actual);
            BigDecimal b = toNumber(expected);
            return a != null && b != null && a.compareTo(b) == 0;
        }
        return actual.toString().equals(expected.toString());
    }

    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    private static BigDecimal toNumber(Object value) {
        try {
            return new BigDecimal(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
