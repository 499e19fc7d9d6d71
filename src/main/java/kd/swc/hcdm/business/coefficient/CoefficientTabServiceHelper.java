/*
 * Reads records of the hcdm_coefficienttab entity through SWCDataServiceHelper by dimension, by
 * ids or by numbers, and turns one table's status and enable values into a jump error message. The
 * dimension and number lookups share one filter rule: status C, enable 1, plus an optional
 * organisation filter. The id lookup returns status and enable without any such filter, so the
 * caller can judge each table itself.
 */
package kd.swc.hcdm.business.coefficient;

import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.swc.hsbp.business.servicehelper.SWCDataServiceHelper;
import kd.swc.hsbp.common.util.SWCStringUtils;

public class CoefficientTabServiceHelper {
    /**
     * Returns only id and name, newest createtime first; a null orgFilter means no organisation
     * restriction is added.
     */
    public static DynamicObject[] getDataByDimension(String dimension, QFilter orgFilter) {
        String selectFields = "id,name";
        String orderBys = "createtime desc";
        SWCDataServiceHelper serviceHelper = new SWCDataServiceHelper("hcdm_coefficienttab");
        QFilter queryFilter = new QFilter("dimension", "=", dimension);
        queryFilter.and(new QFilter("enable", "=", "1"));
        queryFilter.and(new QFilter("status", "=", "C"));
        if (orgFilter != null) {
            queryFilter.and(orgFilter);
        }
        return serviceHelper.query(selectFields, new QFilter[]{queryFilter}, orderBys);
    }

    public static String getStatusErrorMsgByPkId(String tableId) {
        SWCDataServiceHelper serviceHelper = new SWCDataServiceHelper("hcdm_coefficienttab");
        // Loads only status and enable for the given primary key and passes them to
        // getErrorStatusMsg.
        DynamicObject coeffTable = serviceHelper.queryOriginalOne("status" + ","
                                                                  + "enable", tableId);
        String status = coeffTable.getString("status");
        String enable = coeffTable.getString("enable");
        return getErrorStatusMsg(status, enable);
    }

    /**
     * Returns an empty string only when status is C and enable is 1, both compared ignoring case;
     * any other pair, for example status A with enable 1, yields the localized message instead.
     */
    private static String getErrorStatusMsg(String status, String  enable) {
        boolean isAudit = SWCStringUtils.equalsIgnoreCase(status, "C");
        boolean isEnable = SWCStringUtils.equalsIgnoreCase(enable, "1");
        if (isAudit && isEnable) {
            return "";
        }
        return ResManager.loadKDString("只可对【薪酬标准系数表】数据状态为已审核且使用状态为启用的数据进行跳转。", "CoefficientTabServiceHelper_0", "swc-hcdm-bussiness");
    }

    public static DynamicObjectCollection queryCoefTabByIds(Set<Long> tableIdSet) {
        SWCDataServiceHelper serviceHelper = new SWCDataServiceHelper("hcdm_coefficienttab");
        // Unlike the other lookups there is no status or enable condition here, so disabled or
        // unaudited tables are returned too.
        QFilter idFilter = new QFilter("id", "in", tableIdSet);
        return serviceHelper.queryOriginalCollection("id" + "," + "status" + ","
                + "enable", new QFilter[] { idFilter });
    }

    public static DynamicObjectCollection queryCoefTabByNumbers(Set<String> numbers, QFilter orgFilter) {
        SWCDataServiceHelper serviceHelper = new SWCDataServiceHelper("hcdm_coefficienttab");
        QFilter queryFilter = new QFilter("number", "in", numbers);
        queryFilter.and(new QFilter("enable", "=", "1"));
        queryFilter.and(new QFilter("status", "=", "C"));
        if (orgFilter != null) {
            queryFilter.and(orgFilter);
        }
        return serviceHelper.queryOriginalCollection("number"+","
                +"dimension",
                new QFilter[]{queryFilter});
    }

}
