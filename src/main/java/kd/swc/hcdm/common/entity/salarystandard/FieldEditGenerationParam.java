/*
 * Bundles the three inputs for building a field's edit control: the field key, its entry key and
 * the form view. All three are final, set once by the constructor and read through one getter
 * each.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.bos.form.IFormView;

/**
 * 字段编辑控件的生成参数：字段标识、所在分录标识与表单视图
 */
public class FieldEditGenerationParam {

    private final String key;
    private final String entryKey;
    private final IFormView formView;

    public FieldEditGenerationParam(String key, String entryKey, IFormView formView) {
        this.key = key;
        this.entryKey = entryKey;
        this.formView = formView;
    }

    public String getKey() {
        return key;
    }

    public String getEntryKey() {
        return entryKey;
    }

    public IFormView getFormView() {
        return formView;
    }
}
