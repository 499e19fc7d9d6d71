/*
 * Resolves which form field type, amountfield or decimalfield, a salary-standard grid cell uses.
 * It turns a parameter object into a string key and looks it up in one of two static tables, one
 * for the grouped-item layout and one for the tabular layout. The key text comes from the
 * parameter's generateParamKey, so table entries and that method must produce identical strings.
 * Any key with no entry returns null.
 */
package kd.swc.hcdm.business;

import java.util.HashMap;
import java.util.Map;

import kd.swc.hcdm.common.entity.salarystandard.FieldTypeGenerationParam;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridFieldSeqEnum;

/**
 * <p>
 *     以映射的方式根据参数生成的Key得到字段类型
 * </p>
 * <p>
 *     未被集合记录到的返回null
 * </p>
 *
 */
public class FieldTypeMapping {

    /* 某几个因素的笛卡尔积形成Key -> 映射 返回字段类型 */
    private static Map<String,String> groupItemsFieldMap = new HashMap<>(32);

    /**
     * Tabular keys leave out the rank label, so they have three dash-separated parts instead of
     * four.
     */
    private static Map<String,String> tabularFieldMap = new HashMap<>(16);

    static {
        /* 薪数 标题列 薪数字段 */
        groupItemsFieldMap.put(String.format("%s-%s-%s-%s-%d",
                SalaryStandardTypeEnum.SALARYCOUNT.getCode(),SalaryItemLabelEnum.STANDARD.name(),
                SalaryStandardTypeEnum.SALARYCOUNT.getCode(), SalaryRankLabelEnum.STANDARD.name(),
                SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()),"amountfield");
        /* 薪数 基准列 非薪数字段 */
        groupItemsFieldMap.put(String.format("%s-%s-%s-%d",
                SalaryStandardTypeEnum.SALARYCOUNT.getCode(),SalaryItemLabelEnum.STANDARD.name(),
                SalaryRankLabelEnum.STANDARD.name(), SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()),
            "amountfield");
        /* 宽带 基准列 非薪数字段 */
        groupItemsFieldMap.put(String.format("%s-%s-%s-%d",
                SalaryStandardTypeEnum.BROADBAND.getCode(),SalaryItemLabelEnum.STANDARD.name(),
                SalaryRankLabelEnum.STANDARD.name(), SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()),
            "amountfield");
        /* Key格式：类型-薪酬项目标签-职级标签-区间序号 */
        groupItemsFieldMap.put("A-STANDARD-STANDARD-2",
            "amountfield");
        // Unlike the formatted keys above, which are built from enum codes and names at class
        // load, these keys are literals. Renaming an enum constant changes the formatted keys but
        // not these.
        groupItemsFieldMap.put("A-STANDARD-STANDARD-3",
            "amountfield");
        // Sequence code 0 maps to decimalfield while codes 2 and 3 map to amountfield, so the same
        // item and rank label get different field types depending on the interval column.
        groupItemsFieldMap.put("A-STANDARD-STANDARD-0",
            "decimalfield");
        // In this table every FIXEDSALARYSCALE entry is decimalfield, while every FIXEDSALARYTOTAL
        // and TOTAL entry is amountfield.
        groupItemsFieldMap.put("A-FIXEDSALARYSCALE-STANDARD-1",
            "decimalfield");
        groupItemsFieldMap.put("A-FIXEDSALARYTOTAL-STANDARD-1",
            "amountfield");
        groupItemsFieldMap.put("A-TOTAL-STANDARD-1",
            "amountfield");
        groupItemsFieldMap.put("C-STANDARD-STANDARD-1",
            "amountfield");
        groupItemsFieldMap.put("C-STANDARD-STANDARD-0",
            "decimalfield");
        groupItemsFieldMap.put("C-STANDARD-MEDIANVALUE-1",
            "amountfield");
        groupItemsFieldMap.put("C-STANDARD-INCREASINGCOEFFICIENT-1",
            "decimalfield");
        // Rank-label entries split by type: MEDIANVALUE and GEARDIFFERENCE are amountfield, while
        // INCREASINGCOEFFICIENT, WIDTH, OVERLAP and ISOMETRIC are decimalfield. For example,
        // C-STANDARD-WIDTH-1 returns decimalfield, and C-STANDARD-WIDTH-2, having no entry,
        // returns null.
        groupItemsFieldMap.put("C-STANDARD-WIDTH-1",
            "decimalfield");
        groupItemsFieldMap.put("C-STANDARD-GEARDIFFERENCE-1",
            "amountfield");
        groupItemsFieldMap.put("C-STANDARD-OVERLAP-1",
            "decimalfield");
        groupItemsFieldMap.put("C-STANDARD-ISOMETRIC-1",
            "decimalfield");
        groupItemsFieldMap.put("C-FIXEDSALARYSCALE-STANDARD-1",
            "decimalfield");
        groupItemsFieldMap.put("C-FIXEDSALARYTOTAL-STANDARD-1",
            "amountfield");
        groupItemsFieldMap.put("C-FIXEDSALARYTOTAL-MEDIANVALUE-1",
            "amountfield");
        groupItemsFieldMap.put("C-TOTAL-STANDARD-1",
            "amountfield");
        groupItemsFieldMap.put("C-TOTAL-MEDIANVALUE-1",
            "amountfield");
        groupItemsFieldMap.put("C-FIXEDSALARYSCALE-STANDARD-1",
            "decimalfield");

        /* Key格式：类型-薪酬项目标签-区间序号 */
        tabularFieldMap.put("A-STANDARD-1",
            "amountfield");
        tabularFieldMap.put("A-STANDARD-0",
            "decimalfield");
        tabularFieldMap.put("A-FIXEDSALARYSCALE-1",
            "decimalfield");
        tabularFieldMap.put("A-FIXEDSALARYSCALE-0",
            "decimalfield");
        tabularFieldMap.put("A-FIXEDSALARYTOTAL-1",
            "amountfield");
        // In the tabular table TOTAL depends on the sequence code: A-TOTAL-0 gives decimalfield
        // and A-TOTAL-1 gives amountfield. Type C has only the code 1 entry for TOTAL, so
        // C-TOTAL-0 returns null.
        tabularFieldMap.put("A-TOTAL-0",
            "decimalfield");
        tabularFieldMap.put("A-TOTAL-1",
            "amountfield");
        tabularFieldMap.put("C-STANDARD-1",
            "amountfield");
        tabularFieldMap.put("C-STANDARD-0",
            "decimalfield");
        tabularFieldMap.put("C-FIXEDSALARYSCALE-1",
            "decimalfield");
        tabularFieldMap.put("C-FIXEDSALARYTOTAL-1",
            "amountfield");
        tabularFieldMap.put("C-TOTAL-1",
            "amountfield");
    }
    
    /**
     * Returns null when the generated key is absent, so callers must treat null as no known field
     * type.
     */
    public static String getFieldTypeForGroupItem(FieldTypeGenerationParam param) {
        return groupItemsFieldMap.get(param.generateParamKey());
    }

    public static String getFieldTypeForTabular(FieldTypeGenerationParam param) {
        return tabularFieldMap.get(param.generateParamKey());
    }
    
}
