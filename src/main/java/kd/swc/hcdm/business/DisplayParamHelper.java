/*
 * Builds and interprets the display settings (DisplayParam) of a salary standard grid. A static
 * block indexes DisplayParam's getters and setters under derived field names, so callers can read
 * or write a setting by name through reflection. Defaults are filled per standard type. The other
 * helpers translate the integer codes held in DisplayParam: for sort settings 1 expects amounts to
 * rise along the order and 2 to fall, and for on/off settings 1 is on, 2 is off and -1 is hidden.
 * Grid column labels are matched against localized names to decide visibility, and the registries
 * are filled once, when the class loads.
 */
package kd.swc.hcdm.business;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.metadata.form.ControlAp;
import kd.swc.hcdm.common.entity.salarystandard.DisplayParam;
import kd.swc.hcdm.common.entity.salarystandard.SalaryStandardBaseEntity;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;
import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class DisplayParamHelper {

    /**
     * Keyed by field name; for example, setDisplayTotal is stored under displayTotal. Only the
     * static block fills it, and a later put for the same name replaces an earlier one.
     */
    private static Map<String,Method> displayParamSetterMethodRegistry = new HashMap<>(16);

    /**
     * Same keying as the setter registry; getGetterMethodFieldNames hands out its key set.
     */
    private static Map<String,Method> displayParamGetterMethodRegistry = new HashMap<>(16);

    // index the DisplayParam accessors by the field name they read or write
    static {
        // getDeclaredMethods returns methods of any visibility declared on DisplayParam itself but
        // none it inherits, so accessors of a superclass are not indexed.
        Method[] methods = DisplayParam.class.getDeclaredMethods();
        for (Method method : methods) {
            String methodName = method.getName();
            // A name of three characters or fewer, such as a bare get or set, would leave no field
            // name, so it is skipped.
            if (methodName.length() > 3) {
                if (methodName.startsWith("set")) {
                    displayParamSetterMethodRegistry.put(getFieldName(methodName), method);
                }

                if (methodName.startsWith("get")) {
                    displayParamGetterMethodRegistry.put(getFieldName(methodName), method);
                }
            }
        }
    }

    /**
     * Drops the three-letter prefix and lower-cases the first remaining letter, so getDisplayWidth
     * gives displayWidth. Only that one letter changes, so getURL would give uRL. Callers pass
     * names longer than three characters.
     */
    private static String getFieldName(String methodName) {
        return methodName.substring(3, 4).toLowerCase()
                + (methodName.length() > 4 ? methodName.substring(4) : "");
    }

    /**
     * Returns null when no setter was indexed under the name. Names must be in the lower-camel
     * form that getFieldName produces.
     */
    public static Method getSetterMethod(String propertyName) {
        return displayParamSetterMethodRegistry.get(propertyName);
    }

    public static Method getGetterMethodByFieldName(String fieldName) {
        return displayParamGetterMethodRegistry.get(fieldName);
    }

    /**
     * Returns the registry's live key view rather than a copy, so removing an entry from it also
     * removes that getter from the registry.
     */
    public static Set<String> getGetterMethodFieldNames() {
        return displayParamGetterMethodRegistry.keySet();
    }

    /**
     * Picks defaults by standard type. Any type other than salary count or broadband, including a
     * null type, yields null, so callers must check the result.
     */
    public static DisplayParam getDefaultParamForStandard(SalaryStandardBaseEntity standardBaseEntity){
        SalaryStandardTypeEnum type = standardBaseEntity.getType();
        if(SalaryStandardTypeEnum.SALARYCOUNT.equals(type)){
            return getDefaultParamForSalaryCount(standardBaseEntity);
        }else if(SalaryStandardTypeEnum.BROADBAND.equals(type)){
            return getDefaultParamForBroadband(standardBaseEntity);
        }
        return null;
    }

    public static DisplayParam getDefaultParamForSalaryCount(SalaryStandardBaseEntity standardBaseEntity){
        DisplayParam param = new DisplayParam();
        param.setDisplaySalaryGradeSort(1);
        // Without salary ranks the rank sort is -1, so checkNeedSort and checkVisibleByCode both
        // report false for it. With a positive flag the rank sort is 1.
        param.setDisplaySalaryRankSort(standardBaseEntity.getIsUseSalaryRank() > 0 ? 1 : -1);
        param.setDisplayGradeStyle(SalaryStdGridDisplayTypeEnum.GROUPITEMS.getCode());
        param.setDisplayFixedSalaryRatio(1);
        param.setDisplayFixedSalaryTotal(1);
        param.setDisplayTotal(1);
        // A standard that uses salary count gets 2 (visible but off); otherwise it gets -1, which
        // hides the option.
        param.setDisplayOnlySalaryCount(getDefaultCodeOfOnlyScByUseSc(standardBaseEntity.getIsUseSalaryCount()));
        return param;
    }

    /**
     * Broadband defaults switch on width, increasing coefficient, gear difference, overlap, total
     * and iso-difference (all 1). The fixed salary ratio and fixed salary total are set off (2).
     */
    public static DisplayParam getDefaultParamForBroadband(SalaryStandardBaseEntity standardBaseEntity){
        DisplayParam param = new DisplayParam();
        param.setDisplaySalaryGradeSort(1);
        param.setDisplaySalaryRankSort(1);
        param.setDisplayWidth(1);
        param.setDisplayIncreasingCoefficient(1);
        param.setDisplayGearDifference(1);
        param.setDisplayOverlap(1);
        param.setDisplayTotal(1);
        param.setDisplayIsoDifference(1);
        param.setDisplayGradeStyle(SalaryStdGridDisplayTypeEnum.GROUPITEMS.getCode());
        param.setDisplayFixedSalaryRatio(2);
        param.setDisplayFixedSalaryTotal(2);
        return param;
    }

    /**
     * Does nothing when the param, the ap or the ap name is null. Only the total and fixed salary
     * scale labels are handled, compared with the label text in the current locale. Code 2 sets
     * visible to an empty string and any other code, 1 included, sets null; other labels keep
     * their visibility.
     */
    public static void setVisibleFlag(ControlAp ap,DisplayParam param){
        if(param == null){
            return;
        }
        if(ap == null){
            return;
        }
        if(ap.getName() == null){
            return;
        }
        String name = ap.getName().getLocaleValue();
        if(SWCStringUtils.equals(SalaryItemLabelEnum.TOTAL.getI18nName().loadKDString(), name)){
            ap.setVisible(param.getDisplayTotal() == 2 ? "" : null);
        }else if(SWCStringUtils.equals(SalaryItemLabelEnum.FIXEDSALARYSCALE.getI18nName().loadKDString(), name)){
            ap.setVisible(param.getDisplayFixedSalaryRatio() == 2 ? "" : null);
        }
    }

    /**
     * An empty name or a null param gives false, while a name matching none of the known labels
     * gives true. A known label is shown only when its code is 1, so both 2 and -1 hide it.
     */
    public static boolean getVisibleFlag(String name,DisplayParam param){
        if(SWCStringUtils.isEmpty(name)){
            return false;
        }

        if(param == null){
            return false;
        }

        if(SWCStringUtils.equals(SalaryItemLabelEnum.TOTAL.getI18nName().loadKDString(), name)){
            return param.getDisplayTotal() == 1;
        }else if(SWCStringUtils.equals(SalaryItemLabelEnum.FIXEDSALARYSCALE.getI18nName().loadKDString(), name)){
            return param.getDisplayFixedSalaryRatio() == 1;
        }else if(SWCStringUtils.equals(SalaryRankLabelEnum.WIDTH.getI18nName().loadKDString(), name)){
            return param.getDisplayWidth() == 1;
        }else if(SWCStringUtils.equals(SalaryRankLabelEnum.INCREASINGCOEFFICIENT.getI18nName().loadKDString(), name)){
            return param.getDisplayIncreasingCoefficient() == 1;
        }else if(SWCStringUtils.equals(SalaryRankLabelEnum.GEARDIFFERENCE.getI18nName().loadKDString(), name)){
            return param.getDisplayGearDifference() == 1;
        }else if(SWCStringUtils.equals(SalaryRankLabelEnum.OVERLAP.getI18nName().loadKDString(), name)){
            return param.getDisplayOverlap() == 1;
        }else if(SWCStringUtils.equals(SalaryRankLabelEnum.ISOMETRIC.getI18nName().loadKDString(), name)){
            return param.getDisplayIsoDifference() == 1;
        }else if(SWCStringUtils.equals(SalaryItemLabelEnum.FIXEDSALARYTOTAL.getI18nName().loadKDString(), name)){
            return param.getDisplayFixedSalaryTotal() == 1;
        }else{
            return true;
        }
    }

    /**
     * Salary count gets an empty list, broadband gets every CalculationMethodEnum constant in
     * declaration order, and any other or null type also gets an empty list. Each call builds a
     * new list, so callers may change it.
     */
    public static List<CalculationMethodEnum> getAvailableCalcMethod(DisplayParam displayParam, SalaryStandardTypeEnum stdtype, int rankNum){
        List<CalculationMethodEnum> availableCalcMethods = new ArrayList<>(4);
        if(SalaryStandardTypeEnum.SALARYCOUNT.equals(stdtype)){
            return availableCalcMethods;
        }else if(SalaryStandardTypeEnum.BROADBAND.equals(stdtype)){
            availableCalcMethods = new ArrayList<>(Arrays.asList(CalculationMethodEnum.values()));
        }

        return availableCalcMethods;
    }


    /**
     * Example: a standard flag of 1 gives 2 (shown, unchecked); a flag of 0 or less gives -1
     * (hidden).
     */
    public static int getDefaultCodeOfOnlyScByUseSc(int isUseSalaryCount){
        if(isUseSalaryCount > 0){
            return 2;
        }else{
            return -1;
        }
    }

    /**
     * Only code 1 is true; both 2 and -1 give false.
     */
    public static Boolean getValueForBooleanAp(int code){
        return code == 1;
    }

    /**
     * Reverses getValueForBooleanAp for shown options: TRUE gives 1 and FALSE gives 2. Null gives
     * -1, the hidden code.
     */
    public static int displayParamBooleanValueToInt(Boolean value){
        if(value == null){
            return -1;
        }
        if(Boolean.TRUE.equals(value)){
            return 1;
        }else{
            return 2;
        }
    }

    /**
     * Codes 1 and 2 sort; -1 or 0 means no sorting.
     */
    public static boolean checkNeedSort(int code){
        return code > 0;
    }

    /**
     * Only 2 sorts in reverse; 1 keeps the natural order.
     */
    public static boolean checkNeedReverseSort(int code){
        return code == 2;
    }

    public static boolean checkVisibleByCode(int code){
        return code != -1;
    }

    /**
     * Unknown codes, including 1, fall back to the grouped-items layout, which both default
     * builders also set.
     */
    public static SalaryStdGridDisplayTypeEnum checkGridTypeByCode(int code){
        SalaryStdGridDisplayTypeEnum result;
        switch (code){
            case 2:
                result = SalaryStdGridDisplayTypeEnum.GROUPRANK;
                break;
            case 3:
                result = SalaryStdGridDisplayTypeEnum.TABULAR;
                break;
            default:
                result = SalaryStdGridDisplayTypeEnum.GROUPITEMS;
        }
        return result;
    }

    public static boolean checkVisOfOnlyScByUseSc(Boolean isUseSalaryCount){
        return isUseSalaryCount;
    }

    /**
     * Never yields 2: a visible option gets 1 and a hidden one gets -1.
     */
    public static int getCodeByVisible(boolean visible){
        if(visible){
            return 1;
        }else{
            return -1;
        }
    }

    /**
     * Codes 1 and 2 return localized messages saying that, for one salary item and rank, amounts
     * must rise or fall along the grade order. Any other code returns a fixed, unlocalized text
     * with the code appended; for example, 0 ends in 0.
     */
    public static String getGradeOrderErrorMsg(DisplayParam displayParam) {
        int code = displayParam.getDisplaySalaryGradeSort();
        switch (code) {
            case 1:
                return ResManager.loadKDString("同一薪酬项目及薪档，薪等对应金额根据薪等顺序递增。","DisplayParamHelper_0","swc-hcdm-business");
            case 2:
                return ResManager.loadKDString("同一薪酬项目及薪档，薪等对应金额根据薪等顺序递减。","DisplayParamHelper_1","swc-hcdm-business");
            default:
                return "薪等薪档排序错误，显示设置code为" + code;
        }
    }

    /**
     * Works like getGradeOrderErrorMsg but for the rank sort code, describing the order of ranks
     * within one salary item and grade.
     */
    public static String getRankOrderErrorMsg(DisplayParam displayParam) {
        int code = displayParam.getDisplaySalaryRankSort();
        switch (code) {
            case 1:
                return ResManager.loadKDString("同一薪酬项目及薪等，薪档对应金额根据薪档顺序递增。","DisplayParamHelper_2","swc-hcdm-business");
            case 2:
                return ResManager.loadKDString("同一薪酬项目及薪等，薪档对应金额根据薪档顺序递减。","DisplayParamHelper_3","swc-hcdm-business");
            default:
                return "薪等薪档排序错误，显示设置code为" + code;
        }
    }
}
