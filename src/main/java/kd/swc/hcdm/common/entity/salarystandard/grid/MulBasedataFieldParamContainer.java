/*
 * Reports FieldGenerator's multi-select basedata type. Holds the entity id of the basedata the
 * field selects from, returned through an overridden base getter.
 */
package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.swc.hcdm.business.FieldGenerator;

/**
 * 多选基础资料字段容器
 */
public class MulBasedataFieldParamContainer extends FieldParamContainer {

    /**
     * 基础资料的实体标识
     */
    private String baseEntityId;

    @Override
    protected String getFieldType() {
        return FieldGenerator.MULBASEDATA_FIELD_TYPE;
    }

    @Override
    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }
}
