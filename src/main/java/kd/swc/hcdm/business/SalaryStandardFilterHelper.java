package kd.swc.hcdm.business;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.swc.hcdm.common.entity.filter.FilterParam;

/**
 * 分录行过滤帮助类
 */
public class SalaryStandardFilterHelper {

    /**
     * Whether the row's value at the filter's field key (a dotted path reads through a reference)
     * passes the filter. Numbers compare by value, so an int filter matches a long field.
     */
    public static boolean condition(DynamicObject row, FilterParam<?> filter) {
        Object rowValue = row.get(filter.getFieldKey());
        Object value = filter.getValue();
        switch (filter.getCompareType()) {
            case IN:
                return contains((Collection<?>) value, rowValue);
            case NOT_IN:
                return !contains((Collection<?>) value, rowValue);
            case EQUALS:
                return sameValue(rowValue, value);
            case NOT_EQUALS:
                return !sameValue(rowValue, value);
            default:
                return false;
        }
    }

    /**
     * A row passes only when it passes every filter.
     */
    public static boolean condition(DynamicObject row, FilterParam<?>[] filters) {
        return condition(row, Arrays.asList(filters));
    }

    public static boolean condition(DynamicObject row, List<FilterParam<?>> filters) {
        for (FilterParam<?> filter : filters) {
            if (!condition(row, filter)) {
                return false;
            }
        }
        return true;
    }

    private static boolean contains(Collection<?> values, Object rowValue) {
        for (Object value : values) {
            if (sameValue(rowValue, value)) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameValue(Object rowValue, Object value) {
        if (rowValue instanceof Number && value instanceof Number) {
            return new BigDecimal(rowValue.toString()).compareTo(new BigDecimal(value.toString())) == 0;
        }
        return Objects.equals(rowValue, value);
    }
}
