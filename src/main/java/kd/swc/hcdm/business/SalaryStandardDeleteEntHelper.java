/*
 * Removes rows in place from a grid's DynamicObjectCollection, testing each row with
 * SalaryStandardFilterHelper.condition. Callers can pass one filter, an array or list of filters
 * handed to condition together, a list where any one matching filter removes the row, or a list of
 * filter groups where any matching group removes it. Null collections and null or empty filters
 * return without changing the collection. All removals go through the collection's iterator during
 * the scan.
 */
package kd.swc.hcdm.business;

import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.swc.hcdm.common.entity.filter.FilterParam;

/**
 * 删除分录数据帮助类
 *
 */
public class SalaryStandardDeleteEntHelper {

    /**
     * 删除单个网格的分录数据行
     *
     * @param coll 网格集合
     * @param filter 删除的过滤器
     */
    public static void deleteEntData(DynamicObjectCollection coll, FilterParam<?> filter) {
        // With no collection or no filter there is nothing to test, so no rows are removed.
        if (coll == null || filter == null) {
            return;
        }
        Iterator<DynamicObject> iterator = coll.iterator();
        while (iterator.hasNext()) {
            DynamicObject dyObj = iterator.next();
            if (SalaryStandardFilterHelper.condition(dyObj, filter)) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除单个网格的分录数据行(and)
     *
     * @param coll    网格集合
     * @param filters 删除的过滤器
     */
    public static void deleteEntData(DynamicObjectCollection coll, FilterParam<?>[] filters) {
        // An empty filter array removes nothing, rather than matching every row.
        if (coll == null || filters == null || filters.length < 1) {
            return;
        }
        Iterator<DynamicObject> iterator = coll.iterator();
        while (iterator.hasNext()) {
            DynamicObject dyObj = iterator.next();
            if (SalaryStandardFilterHelper.condition(dyObj, filters)) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除单个网格的分录数据行(and)
     *
     * @param coll    网格集合
     * @param filters 删除的过滤器
     */
    public static void deleteEntDataByFilterAnd(DynamicObjectCollection coll, List<FilterParam<?>> filters) {
        if (coll == null || filters == null || filters.size() < 1) {
            return;
        }
        Iterator<DynamicObject> iterator = coll.iterator();
        while (iterator.hasNext()) {
            DynamicObject dyObj = iterator.next();
            if (SalaryStandardFilterHelper.condition(dyObj, filters)) {
                iterator.remove();
            }
        }
    }

    /**
     * 删除单个网格的分录数据行(or)
     *
     * @param coll    网格集合
     * @param filters 删除过滤器
     */
    public static void deleteEntDataByFilterOr(DynamicObjectCollection coll, List<FilterParam<?>> filters) {
        if (coll == null || filters == null || filters.size() < 1) {
            return;
        }
        Iterator<DynamicObject> iterator = coll.iterator();
        while (iterator.hasNext()) {
            DynamicObject dyObj = iterator.next();
            // The row is removed as soon as one filter matches; the break stops a second
            // iterator.remove on the same row, which would throw IllegalStateException.
            for (FilterParam<?> filterParam : filters) {
                if (SalaryStandardFilterHelper.condition(dyObj, filterParam)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * 批量删除(or)
     *
     * @param cols        网格集合
     * @param delParmsList 删除参数
     */
    public static void batchDeleteEntData(DynamicObjectCollection cols, List<List<FilterParam<?>>> delParmsList) {
        if (cols == null || delParmsList == null || delParmsList.size() < 1) {
            return;
        }

        Iterator<DynamicObject> iterator = cols.iterator();

        while (iterator.hasNext()) {
            DynamicObject dyObj = iterator.next();

            // Each inner list is one group passed to condition; with groups [[a, b], [c]], a row
            // that satisfies only group [c] is still removed.
            for (List<FilterParam<?>> delParms : delParmsList) {
                if (SalaryStandardFilterHelper.condition(dyObj, delParms)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
