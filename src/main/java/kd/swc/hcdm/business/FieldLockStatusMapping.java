/*
 * Answers whether a salary-standard grid field is locked, using two lookup tables filled once in
 * the static initializer. One table is keyed by item label, rank label, interval sequence code and
 * calculation method for the grouped-item layout. The other is keyed by item label and sequence
 * code for the tabular layout. Every stored value is TRUE, so the tables act as sets of locked
 * combinations, and any combination not stored is reported as unlocked. Lookups depend on the key
 * classes' equals and hashCode matching on the values passed to their constructors here.
 */
package kd.swc.hcdm.business;

import java.util.HashMap;
import java.util.Map;

import kd.swc.hcdm.common.entity.salarystandard.FieldLockParamForGroupItem;
import kd.swc.hcdm.common.entity.salarystandard.FieldLockParamForTabular;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridFieldSeqEnum;

/**
 * <p>
 *     字段锁定状态的显式映射
 * </p>
 * <p>
 *     未被集合记录到的返回false
 * </p>
 */
public class FieldLockStatusMapping {

    /**
     * Grouped-item lock table, written by the shown code only in the static block below, so its
     * contents are fixed once the class is initialized. A new locked combination must be added
     * there with all four key parts set; a missing or mismatched part makes checkForGroupItem fall
     * back to FALSE.
     */
    private static Map<FieldLockParamForGroupItem, Boolean> groupItemLockMap = new HashMap<>();

    /**
     * Tabular lock table keyed only by item label and sequence code, with no rank label or
     * calculation method, so each entry holds regardless of calculation method.
     */
    private static Map<FieldLockParamForTabular, Boolean> tabularLockMap = new HashMap<>();

    static {
        /* 基准项目在各测算方式下的职级标签字段 */
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD, SalaryRankLabelEnum.MEDIANVALUE,
                SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(), CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        // Under GRADE_RANK the STANDARD item locks MEDIANVALUE, WIDTH, INCREASINGCOEFFICIENT,
        // GEARDIFFERENCE, OVERLAP and ISOMETRIC at MIN_SEQ. The STANDARD rank label itself has no
        // GRADE_RANK entry, so checkForGroupItem returns FALSE for it.
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD, SalaryRankLabelEnum.WIDTH,
                SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(), CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.INCREASINGCOEFFICIENT, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.GEARDIFFERENCE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.OVERLAP, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.ISOMETRIC, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        // Under MEDIAN_WIDTH the locked set changes: the STANDARD rank label is locked here, while
        // MEDIANVALUE and WIDTH have no entry and therefore report unlocked.
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.GEARDIFFERENCE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.INCREASINGCOEFFICIENT, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.OVERLAP, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.ISOMETRIC, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        // Under MEDIAN_GEAR, STANDARD and WIDTH are locked while MEDIANVALUE and GEARDIFFERENCE
        // have no entry. For example, STANDARD item, GEARDIFFERENCE, MIN_SEQ, MEDIAN_GEAR finds
        // nothing and yields FALSE, whereas the same key with MEDIAN_WIDTH yields TRUE.
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.WIDTH, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.INCREASINGCOEFFICIENT, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.OVERLAP, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.STANDARD,
                SalaryRankLabelEnum.ISOMETRIC, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        /* 固薪合计 */
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        // FIXEDSALARYTOTAL locks its SALARY_COUNT_SEQ cell only under GRADE_RANK, the entry just
        // above. Its MIN_SEQ cells for the STANDARD and MEDIANVALUE rank labels are locked under
        // all three calculation methods listed.
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        // 合计
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        // TOTAL follows the FIXEDSALARYTOTAL pattern exactly: SALARY_COUNT_SEQ is locked only
        // under GRADE_RANK, and MIN_SEQ is locked for STANDARD and MEDIANVALUE under GRADE_RANK,
        // MEDIAN_WIDTH and MEDIAN_GEAR.
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.STANDARD, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.GRADE_RANK), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_WIDTH), Boolean.TRUE);
        groupItemLockMap.put(new FieldLockParamForGroupItem(SalaryItemLabelEnum.TOTAL,
                SalaryRankLabelEnum.MEDIANVALUE, SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode(),
                CalculationMethodEnum.MEDIAN_GEAR), Boolean.TRUE);
        /* 表格模式 */
        tabularLockMap.put(new FieldLockParamForTabular(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()), Boolean.TRUE);
        // FIXEDSALARYTOTAL and TOTAL are locked at both SALARY_COUNT_SEQ and MIN_SEQ in tabular
        // mode. STANDARD has no tabular entry, so its tabular cells report unlocked.
        tabularLockMap.put(new FieldLockParamForTabular(SalaryItemLabelEnum.FIXEDSALARYTOTAL,
                SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()), Boolean.TRUE);
        tabularLockMap.put(new FieldLockParamForTabular(SalaryItemLabelEnum.TOTAL,
                SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode()), Boolean.TRUE);
        tabularLockMap.put(new FieldLockParamForTabular(SalaryItemLabelEnum.TOTAL,
                SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode()), Boolean.TRUE);
    }


    /**
     * Returns TRUE only when param equals a stored combination, and Boolean.FALSE otherwise, so
     * the result is never null and can be unboxed directly. A null param is not rejected: HashMap
     * accepts a null key and, having none stored, yields FALSE.
     */
    public static Boolean checkForGroupItem(FieldLockParamForGroupItem param) {
        return groupItemLockMap.getOrDefault(param, Boolean.FALSE);
    }

    /**
     * Same contract for the tabular table: FALSE for anything not stored, including null.
     */
    public static Boolean checkForTabular(FieldLockParamForTabular param) {
        return tabularLockMap.getOrDefault(param, Boolean.FALSE);
    }



}
