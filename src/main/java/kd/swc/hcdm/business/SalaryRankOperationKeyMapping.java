/*
 * Keeps two lookup tables that choose a SalaryRankOperationKey for a group item's child: a display
 * table read by getDisplayRankOperationKeyForGroupItem and a calc table read by
 * getCalcRankOperationKeyForGroupItem. The two static initializers fill both HashMaps once at
 * class load, and afterwards they are only read. Keys are SalaryRankQueryParam values built from
 * two standard types, an item label and an integer, so a lookup matches only if that class's
 * equals and hashCode compare those values. Parameters without a row fall back to
 * COPYSMALLESTANDRESETFLAGTONEWLIST in the display table and to REFERENCEALL in the calc table.
 */
package kd.swc.hcdm.business;

import java.util.HashMap;
import java.util.Map;

import kd.swc.hcdm.common.entity.salarystandard.SalaryRankQueryParam;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankOperationKey;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * @Description: 根据薪酬项目的类型、分组中的位置选择职级复制或引用
 */
public class SalaryRankOperationKeyMapping {
    /**
     * Display table with 14 rows. SalaryRankOperationHelper uses it to pick the operation before
     * invoking it on the rank list.
     */
    private static Map<SalaryRankQueryParam, SalaryRankOperationKey> groupItemsRankDisplayOperation = new HashMap<>(16);

    /**
     * Calc table with 10 rows. Because its fallback is REFERENCEALL, it changes results only where
     * a row names a different key.
     */
    private static Map<SalaryRankQueryParam, SalaryRankOperationKey> groupItemsRankCalcOperation = new HashMap<>(16);

    static {
        // In every row of both tables the two standard types are equal. For SALARYCOUNT, rows with
        // integer 1 reference all ranks for STANDARD, FIXEDSALARYTOTAL, TOTAL and
        // UNFIXEDSALARYTOTAL, while rows with integer 0 and both FIXEDSALARYSCALE rows copy only
        // the smallest rank.
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 1), SalaryRankOperationKey.REFERENCEALL);
        // Rows naming COPYSMALLESTANDRESETFLAGTONEWLIST repeat the fallback, so they give the same
        // key as an absent row. UNFIXEDSALARYTOTAL with 0 has no row and gets that key too.
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.STANDARD, 0), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYSCALE, 1), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYSCALE, 0), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 1), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 0), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.UNFIXEDSALARYTOTAL, 1), SalaryRankOperationKey.REFERENCEALL);

        // BROADBAND rows register only the integer 1. For example, (BROADBAND, BROADBAND, TOTAL,
        // 1) yields COPYSMALLESTMIDDLEANDLARGESTTONEWLIST, giving three cloned ranks ordered
        // minimum, median, maximum. (BROADBAND, BROADBAND, TOTAL, 0) has no row and gets the
        // single smallest-rank copy.
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.STANDARD, 1), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYSCALE, 1), SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1), SalaryRankOperationKey.COPYSMALLESTMIDDLEANDLARGESTTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.TOTAL, 1), SalaryRankOperationKey.COPYSMALLESTMIDDLEANDLARGESTTONEWLIST);
        groupItemsRankDisplayOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.UNFIXEDSALARYTOTAL, 1), SalaryRankOperationKey.COPYSMALLESTMIDDLEANDLARGESTTONEWLIST);
    }

    static {
        // Every SALARYCOUNT calc row maps to REFERENCEALL, the same as the fallback. For
        // parameters whose types are SALARYCOUNT, the calc table therefore returns REFERENCEALL
        // whether or not a row exists.
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 0), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYSCALE, 1), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.FIXEDSALARYSCALE, 0), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 1), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.TOTAL, 0), SalaryRankOperationKey.REFERENCEALL);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.SALARYCOUNT, SalaryStandardTypeEnum.SALARYCOUNT, SalaryItemLabelEnum.UNFIXEDSALARYTOTAL, 1), SalaryRankOperationKey.REFERENCEALL);

        // These four BROADBAND rows are the only ones that change the calc result: they copy the
        // ranks labelled STANDARD and MEDIANVALUE. BROADBAND with STANDARD, or any of these labels
        // with 0, references all ranks.
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYSCALE, 1), SalaryRankOperationKey.COPYSTANDARDANDMIDDLETONEWLIST);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.FIXEDSALARYTOTAL, 1), SalaryRankOperationKey.COPYSTANDARDANDMIDDLETONEWLIST);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.TOTAL, 1), SalaryRankOperationKey.COPYSTANDARDANDMIDDLETONEWLIST);
        groupItemsRankCalcOperation.put(new SalaryRankQueryParam(SalaryStandardTypeEnum.BROADBAND, SalaryStandardTypeEnum.BROADBAND, SalaryItemLabelEnum.UNFIXEDSALARYTOTAL, 1), SalaryRankOperationKey.COPYSTANDARDANDMIDDLETONEWLIST);
    }

    /**
     * Never returns null, so the null-key branch in invokeFunction is not reached through this
     * getter; a null param also gets the fallback.
     */
    public static SalaryRankOperationKey getDisplayRankOperationKeyForGroupItem(SalaryRankQueryParam param) {
        return groupItemsRankDisplayOperation.getOrDefault(param, SalaryRankOperationKey.COPYSMALLESTANDRESETFLAGTONEWLIST);
    }

    /**
     * For example, (BROADBAND, BROADBAND, TOTAL, 1) gives COPYSTANDARDANDMIDDLETONEWLIST here,
     * while the display getter gives COPYSMALLESTMIDDLEANDLARGESTTONEWLIST for the same key.
     */
    public static SalaryRankOperationKey getCalcRankOperationKeyForGroupItem(SalaryRankQueryParam param) {
        return groupItemsRankCalcOperation.getOrDefault(param, SalaryRankOperationKey.REFERENCEALL);
    }
}
