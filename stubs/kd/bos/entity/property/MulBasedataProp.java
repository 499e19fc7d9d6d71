package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Stand-in for the platform's multi-select base-data field property: a cell holds a collection of
 * items, each referring to one record of the base entity (the record in fbasedataid, its id in
 * fbasedataid_id).
 */
public class MulBasedataProp extends FieldProp {

    private String baseEntityId;

    private final DynamicObjectType itemType = new DynamicObjectType();

    public MulBasedataProp() {
        itemType.registerProperty(plainProp("fbasedataid"));
        itemType.registerProperty(plainProp("fbasedataid_id"));
    }

    private static FieldProp plainProp(String name) {
        FieldProp prop = new FieldProp();
        prop.setName(name);
        return prop;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    /**
     * The type of the items of a cell.
     */
    public DynamicObjectType getDynamicCollectionItemPropertyType() {
        return itemType;
    }
}
