package kd.bos.entity.property;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;

/**
 * Stand-in for the platform's field property: a named property of an entity type, with the
 * name it is shown under. The base of the field property kinds.
 */
public class FieldProp implements IDataEntityProperty {

    private String name;

    private LocaleString displayName;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocaleString getDisplayName() {
        return displayName;
    }

    public void setDisplayName(LocaleString displayName) {
        this.displayName = displayName;
    }
}
