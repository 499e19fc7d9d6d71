/*
 * Static, stateless helpers for salary standard and coefficient records. Three queries load rows
 * through SWCDataServiceHelper: valid-status history rows of coefficients or salary standards,
 * looked up by business object id, and enabled, status-C coefficients, looked up by coefficient
 * table. The other methods group or filter the returned DynamicObject rows by their "bo" or
 * "coefficienttab" string, map each bo to its last-version name, and compare effective date
 * ranges.
 */
package kd.swc.hcdm.business.salarystandardscm;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.history.model.SWCHisBaseConstants;

public class SalaryStandardScmHelper {

    /**
     * Returns true when the data range does not overlap [bsed, bsled]: it starts after bsled or
     * ends before bsed. A null dataBsled counts as open-ended. With a range of 1 to 10, data from
     * 12 onward gives true and data from 5 to 8 gives false. dataBsed and bsled must not be null,
     * because Date.after throws NullPointerException on null.
     */
    public static boolean checkDateCovered(Date bsed, Date bsled, Date dataBsed, Date dataBsled) {
        return dataBsed.after(bsled) ||
                (dataBsled != null && dataBsled.before(bsed));
    }

    public static Map<String, String> getLastVersionIdNameMap(DynamicObjectCollection coll) {
        // Only rows flagged as the last version are kept. If two of them share a bo, the merge
        // function keeps the first one's name.
        return coll.stream().filter(f -> f.getBoolean("islastversion"))
                .collect(Collectors.toMap(dy -> dy.getString("bo"), dy -> dy.getString("name"), (oldVal, newVal) -> oldVal));
    }

    public static Map<String, List<DynamicObject>> groupByBo(List<DynamicObject> coll) {
        // Collectors.groupingBy throws NullPointerException if a row's bo string is null.
        return coll.stream().collect(Collectors.groupingBy(dy -> dy.getString("bo")));
    }

    public static Map<String, List<DynamicObject>> groupByBo(DynamicObjectCollection coll) {
        return coll.stream().collect(Collectors.groupingBy(dy -> dy.getString("bo")));
    }

    /**
     * Keys are the string form of the coefficient table reference on each row.
     */
    public static Map<String, List<DynamicObject>> groupByCoeffTabId(DynamicObjectCollection coll) {
        return coll.stream().collect(Collectors.groupingBy(dy -> dy.getString("coefficienttab")));
    }

    public static DynamicObjectCollection queryCoefHisInfoByIds(Collection<Long> coefIds) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_coefficienthis");
        QFilter qFilter = new QFilter("bo", "in", coefIds);
        // History rows are limited to the data statuses that SWCHisBaseConstants treats as valid.
        qFilter.and("datastatus", "in", SWCHisBaseConstants.getValidStatus());
        return helper.queryOriginalCollection("id,bo,name,bsed,bsled,islastversion,coefficienttab", new QFilter[]{qFilter});
    }

    public static DynamicObjectCollection queryDateInStdHisById(Collection<Long> ids) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_salarystandardhis");
        QFilter qFilter = new QFilter("bo", "in", ids);
        qFilter.and("datastatus", "in", SWCHisBaseConstants.getValidStatus());
        return helper.queryOriginalCollection("id,bo,name,bsed,bsled,islastversion", new QFilter[]{qFilter});
    }

    public static DynamicObjectCollection queryCoefByTabId(Collection<Long> ids) {
        SWCDataServiceHelper helper = new SWCDataServiceHelper("hcdm_coefficient");
        QFilter qFilter = new QFilter("coefficienttab.id", "in", ids);
        // Only coefficients with enable "1" and status "C" are returned.
        qFilter.and("enable", "=", "1");
        qFilter.and("status", "=", "C");
        return helper.queryOriginalCollection("id,name,coefficienttab", new QFilter[]{qFilter});
    }

    public static Set<Long> getCoefIds(DynamicObjectCollection coll) {
        // Collecting into a Set removes duplicate ids.
        return coll.stream().map(o -> o.getLong("id")).collect(Collectors.toSet());
    }

    /**
     * 从boMap中提取coefIds中的数据
     * @param coefIds 需要保留的系数id
     * @param boMap 按bo分组的历史数据
     * @return 过滤后的分组数据
     */
    public static Map<String, List<DynamicObject>> getEnabledCoeffHisData(Collection<String> coefIds, Map<String, List<DynamicObject>> boMap) {
        // coefIds must hold the ids as strings so they match the string bo keys made by groupByBo;
        // entries whose key is absent from coefIds are dropped.
        return boMap.entrySet().stream().filter(r->coefIds.contains(r.getKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }
}
