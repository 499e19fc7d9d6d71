/*
 * Reports FieldGenerator's text type and adds a hyperlink flag, false by default, returned through
 * an overridden base getter.
 */
package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.swc.hcdm.business.FieldGenerator;

/**
 * 文本字段容器
 */
public class TextFieldParamContainer extends FieldParamContainer {

    private boolean hyperlink;

    @Override
    protected String getFieldType() {
        return FieldGenerator.TEXT_FIELD_TYPE;
    }

    @Override
    public boolean isHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(boolean hyperlink) {
        this.hyperlink = hyperlink;
    }
}
