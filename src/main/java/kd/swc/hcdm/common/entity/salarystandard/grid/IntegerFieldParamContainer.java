/*
 * Reports FieldGenerator's integer type and carries a control property name, returned through an
 * override of the base container's getter.
 */
package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.swc.hcdm.business.FieldGenerator;

/**
 * 整数字段容器
 */
public class IntegerFieldParamContainer extends FieldParamContainer {

    private String controlPropName;

    @Override
    protected String getFieldType() {
        return FieldGenerator.INTEGER_FIELD_TYPE;
    }

    @Override
    public String getControlPropName() {
        return controlPropName;
    }

    public void setControlPropName(String controlPropName) {
        this.controlPropName = controlPropName;
    }
}
