package kd.swc.hcdm.common.enums;

/**
 * 对照数据标签，按name()存储在contrastproplabel中
 */
public enum ContrastPropLabelEnum {

    /**
     * 普通对照属性的值
     */
    STANDARD,

    /**
     * 薪等
     */
    GRADE,

    /**
     * 薪档
     */
    RANK,
}
