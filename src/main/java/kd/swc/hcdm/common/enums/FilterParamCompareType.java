package kd.swc.hcdm.common.enums;

/**
 * 过滤条件的比较方式
 */
public enum FilterParamCompareType {

    /**
     * The value is a collection that holds the field value.
     */
    IN,

    /**
     * The value is a collection that does not hold the field value.
     */
    NOT_IN,

    /**
     * The value is a single value equal to the field value.
     */
    EQUALS,

    /**
     * The value is a single value not equal to the field value.
     */
    NOT_EQUALS,
}
