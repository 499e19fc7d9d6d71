/*
 * Adds tips and a data-scope string to the base field container and reports FieldGenerator's
 * decimal type. The amount container extends it and keeps both values.
 */
package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.bos.entity.Tips;
import kd.swc.hcdm.business.FieldGenerator;

/**
 * 小数字段容器
 */
public class DecimalFieldParamContainer extends FieldParamContainer {

    /**
     * 提示，可为空
     */
    private Tips tips;
    /**
     * 数值范围，如"[0,100]"、"[0,]"
     */
    private String dataScope;

    /**
     * Subclasses override this to change the type while keeping the tips and the scope.
     */
    @Override
    protected String getFieldType() {
        return FieldGenerator.DECIMAL_FIELD_TYPE;
    }

    @Override
    public Tips getTips() {
        return tips;
    }

    public void setTips(Tips tips) {
        this.tips = tips;
    }

    @Override
    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }
}
