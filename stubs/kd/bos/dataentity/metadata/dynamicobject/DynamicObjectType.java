package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

/**
 * Stand-in for the platform's dynamic object type: a name and an ordered list of properties that
 * can be registered on it. A type registered on another type is an entry of it, with that type as
 * its row type.
 */
public class DynamicObjectType implements IDataEntityProperty {

    private final String name;

    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

    public DynamicObjectType() {
        this(null);
    }

    public DynamicObjectType(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }

    /**
     * Adds a property, replacing one of the same name in place.
     */
    public void registerProperty(IDataEntityProperty property) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).getName().equals(property.getName())) {
                properties.set(i, property);
                return;
            }
        }
        properties.add(property);
    }

    public IDataEntityProperty getProperty(String propertyName) {
        for (IDataEntityProperty property : properties) {
            if (property.getName().equals(propertyName)) {
                return property;
            }
        }
        return null;
    }
}
