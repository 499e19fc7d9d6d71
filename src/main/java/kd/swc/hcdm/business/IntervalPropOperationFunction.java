/*
 * Chooses how the second-level interval headers of a salary-standard grid are built by
 * dispatching, through reflection, to a static method named by an operation key. At class load
 * every declared method is indexed by name. getIntervalProp asks IntervalPropOperationKeyMapping
 * for the key, and invokeFunction calls the matching method with the original header list. Each
 * builder returns an empty list, the original list, or a fresh list of salary-count and minimum
 * entries.
 */
package kd.swc.hcdm.business;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropEntity;
import kd.swc.hcdm.common.entity.salarystandard.IntervalPropQueryParam;
import kd.swc.hcdm.common.enums.IntervalPropOperationKey;
import kd.swc.hcdm.common.enums.SalaryStdGridFieldSeqEnum;

/**
 * 关于二级标题（区间属性）用的是哪种方式得到
 */
public class IntervalPropOperationFunction {

    private static final Log logger = LogFactory.getLog(IntervalPropOperationFunction.class);

    /**
     * Indexed by simple method name, so an overloaded name would keep only whichever method
     * getDeclaredMethods returns last, and that order is not specified.
     */
    private static Map<String,Method> functionMap = new HashMap<>(8);

    static {
        Method[] functions = IntervalPropOperationFunction.class.getDeclaredMethods();
        for (Method function : functions)
            functionMap.put(function.getName(),function);
    }
    /**
     * 返回一个空列表
     */
    public static List<IntervalPropEntity> returnEmpty(List<IntervalPropEntity> originalPropList) {
        return Collections.emptyList();
    }

    /**
     * 重用之前二级标题的引用
     */
    public static List<IntervalPropEntity> referenceAll(List<IntervalPropEntity> originalPropList) {
        // Returns the same list instance, so changes to the result also change the caller's
        // original list.
        return originalPropList;
    }

    /**
     * 创建薪数的一个新的IntervalPropEntity放入新的list
     */
    public static List<IntervalPropEntity> createSalaryCountToNewList(List<IntervalPropEntity> originalPropList) {
        // Uses id 0 and the same localized label for both name arguments; the new entry carries
        // SALARY_COUNT_SEQ's code.
        IntervalPropEntity salaryCount = new IntervalPropEntity(0L,
            SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getI18nName().loadKDString(),
            SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getI18nName().loadKDString(),
            SalaryStdGridFieldSeqEnum.SALARY_COUNT_SEQ.getCode());
        List<IntervalPropEntity> result = new ArrayList<>();
        result.add(salaryCount);
        return result;
    }

    /**
     * 创建最小值的一个全新的IntervalPropEntity放入新的list
     */
    public static List<IntervalPropEntity> createSmallestToNewList(List<IntervalPropEntity> originalPropList) {
        IntervalPropEntity min = new IntervalPropEntity(0L,
            SalaryStdGridFieldSeqEnum.MIN_SEQ.getI18nName().loadKDString(),
            SalaryStdGridFieldSeqEnum.MIN_SEQ.getI18nName().loadKDString(),
            SalaryStdGridFieldSeqEnum.MIN_SEQ.getCode());
        List<IntervalPropEntity> result = new ArrayList<>();
        result.add(min);
        return result;
    }

    /**
     * 创建薪数与最小值的列
     */
    public static List<IntervalPropEntity> createSalaryCountAndSmallestToNewList(List<IntervalPropEntity> originalPropList) {
        List<IntervalPropEntity> result = createSalaryCountToNewList(originalPropList);
        IntervalPropEntity min = createSmallestToNewList(originalPropList).get(0);
        // The minimum entry is changed after creation: it is marked with lock flag 1 and given a
        // localized value label. It is then appended after the salary-count entry, so the result
        // has exactly two elements in that order.
        min.setNeedLock(1);
        min.setIntervalPropDisplayName(ResManager.loadKDString("值","IntervalPropOperationFunction_0",
            "swc_hcdm_business"));
        result.add(min);
        return result;
    }


    public static List<IntervalPropEntity> invokeFunction(List<IntervalPropEntity> originalPropList,
                                                          IntervalPropOperationKey operationKey) {
        // A null key yields an empty list without any reflection.
        if (operationKey == null) return Collections.emptyList();
        String functionName = operationKey.getName();
        Method method = functionMap.get(functionName);
        try {
            // Method.invoke ignores the receiver argument for static methods. An unknown name
            // leaves method null; the resulting exception, like any invocation failure, is logged
            // and falls through to an empty list.
            return (List<IntervalPropEntity>)method.invoke(IntervalPropOperationFunction.class, originalPropList);
        } catch (Exception e) {
            logger.error(String.format("%s 实例化失败,message is %s",
                IntervalPropOperationFunction.class.getName(), e.getMessage()));
        }
        return Collections.emptyList();
    }

    public static List<IntervalPropEntity> getIntervalProp(IntervalPropQueryParam param) {
        IntervalPropOperationKey operationKey = IntervalPropOperationKeyMapping.getOperationKey(param);
        return invokeFunction(param.getPropEntityList(), operationKey);
    }
}
