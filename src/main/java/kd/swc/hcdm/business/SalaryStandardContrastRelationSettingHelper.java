/*
 * Reads the name, status and number of enabled job system scheme records from hbss_jobscm, ordered
 * by number.
 */
package kd.swc.hcdm.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;

/**
 * 动态设置关联关系帮助类
 */
public class SalaryStandardContrastRelationSettingHelper {
    /**
     * 岗位体系方案实体
     */
    private static final String HBSS_JOBSCM = "hbss_jobscm";

    /**
     * 查询启用的岗位体系方案
     *
     * @return 岗位体系方案动态对象
     */
    public static DynamicObject[] queryJobscmInfos(){
        SWCDataServiceHelper helper = new SWCDataServiceHelper(HBSS_JOBSCM);
        // Matches the enable field against the string "1"; rows with any other value are not
        // returned.
        QFilter enableFilter = new QFilter("enable", "=", "1");
        return helper.query("name,status,number", new QFilter[]{enableFilter}, "number");
    }
}
