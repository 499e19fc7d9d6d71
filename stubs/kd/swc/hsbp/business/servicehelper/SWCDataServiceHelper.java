package kd.swc.hsbp.business.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Stand-in for the base layer's data service of one entity; hands every query on to the
 * platform's query service, on the same store.
 */
public class SWCDataServiceHelper {

    private final String entityName;

    public SWCDataServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public String getEntityName() {
        return entityName;
    }

    public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters) {
        return QueryServiceHelper.query(entityName, selectFields, filters);
    }

    public DynamicObjectCollection queryOriginalCollection(String selectFields, QFilter[] filters, String orderBys) {
        return QueryServiceHelper.query(entityName, selectFields, filters, orderBys);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return queryOriginalCollection(selectFields, filters).toArray(new DynamicObject[0]);
    }

    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBys) {
        return queryOriginalCollection(selectFields, filters, orderBys).toArray(new DynamicObject[0]);
    }

    /**
     * The row whose id is pk (a number or its text), or null.
     */
    public DynamicObject queryOriginalOne(String selectFields, Object pk) {
        DynamicObjectCollection rows = queryOriginalCollection(selectFields, new QFilter[] {new QFilter("id", "=", pk)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    public int count(QFilter[] filters) {
        return queryOriginalCollection("id", filters).size();
    }

    public boolean isExists(QFilter[] filters) {
        return count(filters) > 0;
    }
}
