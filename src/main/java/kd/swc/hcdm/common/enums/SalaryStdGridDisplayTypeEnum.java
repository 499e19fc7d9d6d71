/*
 * Names the three grid layouts of a salary standard, each identified by the int code kept in the
 * display settings.
 */
package kd.swc.hcdm.common.enums;

/**
 * 薪酬标准表格的展示方式，编码存储在显示设置displayGradeStyle中
 */
public enum SalaryStdGridDisplayTypeEnum {

    /**
     * 按薪酬项目分组
     */
    GROUPITEMS(1),

    /**
     * 按薪档分组
     */
    GROUPRANK(2),

    /**
     * 表格
     */
    TABULAR(3),
    ;

    private final int code;

    SalaryStdGridDisplayTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
