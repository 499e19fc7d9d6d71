/*
 * Localizable captions and cell texts for the salary standard grids. Each is an SWCI18NParam in
 * the swc-hcdm-common project, with keys SalaryStandardConstants_0 through _5.
 */
package kd.swc.hcdm.common.constants;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬标准常量
 */
public final class SalaryStandardConstants {

    /**
     * 表格薪等列的标题
     */
    public static final SWCI18NParam FORM_STATIC_GRADE_FIELD_NAME =
            new SWCI18NParam("薪等", "SalaryStandardConstants_0", "swc-hcdm-common");

    /**
     * 表格薪档列的标题
     */
    public static final SWCI18NParam FORM_STATIC_RANK_FIELD_NAME =
            new SWCI18NParam("薪档", "SalaryStandardConstants_1", "swc-hcdm-common");

    /**
     * 对照关系设置表格薪等薪档列的标题
     */
    public static final SWCI18NParam FORM_STATIC_GRADE_RANK_FIELD_NAME =
            new SWCI18NParam("薪等薪档", "SalaryStandardConstants_2", "swc-hcdm-common");

    /**
     * 对照关系设置表格操作列的标题
     */
    public static final SWCI18NParam FORM_STATIC_OPERATE_FIELD_NAME =
            new SWCI18NParam("操作", "SalaryStandardConstants_3", "swc-hcdm-common");

    /**
     * 未设置薪等薪档的对照行显示的文字
     */
    public static final SWCI18NParam EMPTY_GR_DISPLAY =
            new SWCI18NParam("未设置", "SalaryStandardConstants_4", "swc-hcdm-common");

    /**
     * 值查表单元格显示的文字
     */
    public static final SWCI18NParam LOOKUP_DISPLAY =
            new SWCI18NParam("查看", "SalaryStandardConstants_5", "swc-hcdm-common");

    /**
     * The private constructor and the final class mean this class is never instantiated or
     * subclassed; it only holds constants.
     */
    private SalaryStandardConstants() {
    }
}
