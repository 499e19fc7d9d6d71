package kd.swc.hcdm.common.enums;

/**
 * 薪档的引用或复制方式
 */
public enum SalaryRankOperationKey {

    REFERENCEALL("referenceAll"),

    COPYSMALLESTANDRESETFLAGTONEWLIST("copySmallestAndResetFlagToNewList"),

    COPYSMALLESTMIDDLEANDLARGESTTONEWLIST("copySmallestMiddleAndLargestToNewList"),

    COPYSTANDARDANDMIDDLETONEWLIST("copyStandardAndMiddleToNewList"),
    ;

    private final String functionName;

    SalaryRankOperationKey(String functionName) {
        this.functionName = functionName;
    }

    /**
     * The exact name of the public SalaryRankOperationFunction method this key stands for.
     */
    public String getFunctionName() {
        return functionName;
    }
}
