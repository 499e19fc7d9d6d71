package kd.swc.hcdm.common.entity.filter;

import kd.swc.hcdm.common.enums.FilterParamCompareType;

/**
 * 分录行过滤条件
 *
 * @param <T> 比较值的类型：IN、NOT_IN为集合，EQUALS、NOT_EQUALS为单值
 */
public class FilterParam<T> {

    private final String fieldKey;
    private final FilterParamCompareType compareType;
    private final T value;

    /**
     * @param fieldKey    the row field to compare; a dotted path such as "contrastpropconf.id"
     *                    reads through a reference
     * @param compareType how the field value is compared with value
     * @param value       the value compared with
     */
    public FilterParam(String fieldKey, FilterParamCompareType compareType, T value) {
        this.fieldKey = fieldKey;
        this.compareType = compareType;
        this.value = value;
    }

    public String getFieldKey() {
        return fieldKey;
    }

    public FilterParamCompareType getCompareType() {
        return compareType;
    }

    public T getValue() {
        return value;
    }
}
