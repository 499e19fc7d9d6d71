/*
 * Reports FieldGenerator's amount type instead of the decimal type. Adds the currency field id on
 * top of the inherited tips and data scope.
 */
package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.swc.hcdm.business.FieldGenerator;

/**
 * 金额字段容器：小数字段加上所用的币别字段
 */
public class AmountFieldParamContainer extends DecimalFieldParamContainer {

    /**
     * 币别字段在表头元数据中的id，未找到时为空字符串
     */
    private String currencyFieldId;

    @Override
    protected String getFieldType() {
        return FieldGenerator.AMOUNT_FIELD_TYPE;
    }

    @Override
    public String getCurrencyFieldId() {
        return currencyFieldId;
    }

    public void setCurrencyFieldId(String currencyFieldId) {
        this.currencyFieldId = currencyFieldId;
    }
}
