package kd.swc.hcdm.common.enums;

/**
 * 区间属性（二级标题）的生成方式
 */
public enum IntervalPropOperationKey {

    CREATESMALLESTTONEWLIST("createSmallestToNewList"),

    CREATESALARYCOUNTTONEWLIST("createSalaryCountToNewList"),

    CREATESALARYCOUNTANDSMALLESTTONEWLIST("createSalaryCountAndSmallestToNewList"),
    ;

    private final String name;

    IntervalPropOperationKey(String name) {
        this.name = name;
    }

    /**
     * The exact name of the IntervalPropOperationFunction method this key stands for.
     */
    public String getName() {
        return name;
    }
}
