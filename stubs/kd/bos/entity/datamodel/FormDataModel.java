package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * Stand-in for the platform's concrete form data model: the model over one bill data object,
 * as the platform hands it to a plug-in.
 */
public class FormDataModel extends AbstractFormDataModel {

    private final DynamicObject dataEntity;

    public FormDataModel(DynamicObject dataEntity) {
        this.dataEntity = dataEntity;
    }

    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return dataEntity;
    }
}
