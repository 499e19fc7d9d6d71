/*
 * Holds the rank-list operations selected by SalaryRankOperationKey and runs them by name through
 * reflection. At class load, every public method of the class is indexed by name. invokeFunction
 * resolves the key's function name against that index and calls the matching static method with
 * the caller's rank list. Each operation either returns the input list itself or builds a new list
 * from the minimum, maximum, median or standard ranks found by GradeRankHelper, cloning entities
 * with BeanUtils in the copy variants. Clone and invoke failures are logged and turned into an
 * empty or shorter list instead of being thrown.
 */
package kd.swc.hcdm.business;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.swc.hcdm.common.entity.salarystandard.SalaryRankEntity;
import kd.swc.hcdm.common.enums.SalaryRankExtLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankOperationKey;

import org.apache.commons.beanutils.BeanUtils;

/**
 * @Description: 用户对职级的相关引用或者复制操作
 */
public class SalaryRankOperationFunction {

    private static final Log logger = LogFactory.getLog(SalaryRankOperationFunction.class);

    /**
     * Name-to-method index used by invokeFunction. getMethods also returns public methods
     * inherited from Object, and entries are keyed by name alone, so an overloaded name keeps
     * whichever Method was put last.
     */
    private static Map<String, Method> functionMap = new HashMap<>(16);

    static {
        Method[] functions = SalaryRankOperationFunction.class.getMethods();
        for (Method function : functions
        ) {
            functionMap.put(function.getName(), function);
        }
    }


    /**
     * 引用全部职级
     *
     * @param originalRankList
     * @return originalRankList
     */
    public static List<SalaryRankEntity> referenceAll(List<SalaryRankEntity> originalRankList) {
        // Returns the caller's own list instance, so the result shares its entities and any later
        // changes with the source list.
        return originalRankList;
    }

    /**
     * 将标准最小的职级添加到新的list中
     *
     * @param originalRankList
     * @return tempRankList
     */
    public static List<SalaryRankEntity> putSmallestToNewList(List<SalaryRankEntity> originalRankList) {
        // An empty input is returned as is rather than as a new list, so the caller may get back
        // its own empty instance; the copy variants below do the same.
        if (originalRankList.isEmpty()) {
            return originalRankList;
        }
        List<SalaryRankEntity> tempRankList = new ArrayList<>(1);
        // Adds the same entity object, not a copy, so edits to the result also change the original
        // rank.
        tempRankList.add(GradeRankHelper.getMinStandardRank(originalRankList));
        return tempRankList;
    }

    /**
     * 复制一份最小的职级的值添加到新的list中
     *
     * @param originalRankList
     * @return tempRankList
     */
    public static List<SalaryRankEntity> copySmallestToNewList(List<SalaryRankEntity> originalRankList) {
        if (originalRankList.isEmpty()) {
            return originalRankList;
        }
        List<SalaryRankEntity> tempRankList = new ArrayList<>(1);
        try {
            // cloneBean builds a new instance and copies its readable properties. The result is a
            // separate object, but its property values are still shared references.
            SalaryRankEntity dest = (SalaryRankEntity) BeanUtils.cloneBean(GradeRankHelper.getMinStandardRank(originalRankList));
            tempRankList.add(dest);
        } catch (Exception e) {
            // On a clone failure only a message is logged and the empty list is returned, so
            // callers see no rank instead of an exception.
            logger.error("bean clone error");
        }
        return tempRankList;
    }

    /**
     * 将职级原值最小、中值、最大复制添加到新的list中
     *
     * @param originalRankList
     * @return tempRankList
     */
    public static List<SalaryRankEntity> copySmallestMiddleAndLargestToNewList(List<SalaryRankEntity> originalRankList) {
        if (originalRankList.isEmpty()) {
            return originalRankList;
        }
        List<SalaryRankEntity> tempRankList = new ArrayList<>(3);
        SalaryRankEntity originalMinRank = GradeRankHelper.getMinStandardRank(originalRankList);
        SalaryRankEntity originalMaxRank = GradeRankHelper.getMaxStandardRank(originalRankList);
        // Assumes the list holds at least one rank labelled MEDIANVALUE and takes the first one.
        // This lookup sits outside the try, so its exceptions reach the caller.
        SalaryRankEntity originalMedianValueRank =
                GradeRankHelper.getRankByLabel(originalRankList, SalaryRankLabelEnum.MEDIANVALUE).get(0);
        try {
            // All three clones and both renames happen before anything is added, so a failure
            // leaves the result empty rather than partly filled.
            SalaryRankEntity minRank = (SalaryRankEntity) BeanUtils.cloneBean(originalMinRank);
            SalaryRankEntity maxRank = (SalaryRankEntity) BeanUtils.cloneBean(originalMaxRank);
            SalaryRankEntity medianValueRank = (SalaryRankEntity) BeanUtils.cloneBean(originalMedianValueRank);
            // Only the clones are renamed with the localized MIN and MAX labels. The median clone
            // keeps its name, and the originals are untouched.
            minRank.setRankName(SalaryRankExtLabelEnum.MIN.getI18nName().loadKDString());
            maxRank.setRankName(SalaryRankExtLabelEnum.MAX.getI18nName().loadKDString());
            // The result order is always minimum, median, maximum, which callers can rely on when
            // indexing the three entries.
            tempRankList.add(minRank);
            tempRankList.add(medianValueRank);
            tempRankList.add(maxRank);
        } catch (Exception e) {
            logger.error("bean clone error");
        }
        return tempRankList;
    }

    /**
     * 在复制一份职级最小的的基础上更改rankIsUserSet为0
     *
     * @param originalRankList
     * @return entities
     */
    public static List<SalaryRankEntity> copySmallestAndResetFlagToNewList(List<SalaryRankEntity> originalRankList) {
        // Reuses the single-clone path, so the flag change hits a copy and never the entity in
        // originalRankList.
        List<SalaryRankEntity> entities = copySmallestToNewList(originalRankList);
        // The list is empty when the input was empty or the clone failed, and this check keeps
        // get(0) from throwing in both cases.
        if (!entities.isEmpty()) {
            entities.get(0).setRankIsUserSet(0);
        }
        return entities;
    }

    /**
     * 复制一份标准、中值添加到新的list中
     *
     * @param originalRankList
     * @return tempRankList
     */
    public static List<SalaryRankEntity> copyStandardAndMiddleToNewList(List<SalaryRankEntity> originalRankList) {
        if (originalRankList.isEmpty()) {
            return originalRankList;
        }
        // The label filter decides both which ranks are copied and their order; ranks with other
        // labels are dropped.
        List<SalaryRankEntity> targetRanks =
                GradeRankHelper.getRankByLabel(originalRankList, SalaryRankLabelEnum.STANDARD, SalaryRankLabelEnum.MEDIANVALUE);
        List<SalaryRankEntity> tempRankList = new ArrayList<>(targetRanks.size());
        try {
            // A clone failure stops the loop and keeps the ranks cloned so far, so the result may
            // be shorter than targetRanks.
            for (SalaryRankEntity rank : targetRanks) {
                tempRankList.add((SalaryRankEntity) BeanUtils.cloneBean(rank));
            }
        } catch (Exception e) {
            logger.error("bean clone error");
        }
        return tempRankList;
    }

    /**
     * For example, a key whose function name is referenceAll returns data unchanged, while one
     * naming copySmallestToNewList returns a one-element list holding a copy.
     */
    public static List<SalaryRankEntity> invokeFunction(List<SalaryRankEntity> data, SalaryRankOperationKey operationKey) {
        // A null key gives an empty immutable list, not the input.
        if (operationKey == null) {
            return Collections.emptyList();
        }
        String functionName = operationKey.getFunctionName();
        // An unknown function name gives a null Method. The NullPointerException from invoking it
        // is caught below, so the caller gets an empty list and a log entry.
        Method method = functionMap.get(functionName);
        try {
            // The receiver argument is ignored for the static operations here. A name that
            // resolves to a method needing other arguments fails, and that failure is caught
            // below.
            return (List<SalaryRankEntity>) method.invoke(SalaryRankOperationFunction.class, data);
        } catch (Exception e) {
            // Logs the cause when there is one; for an InvocationTargetException, that is the
            // exception thrown inside the operation itself.
            logger.error(String.format("method invoke error,functionName = %s,error = %s", functionName,
                    e.getCause() == null ? e : e.getCause()));
        }
        return Collections.emptyList();
    }
}
