package kd.bos.dataentity.entity;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/**
 * Stand-in for the platform's dynamic data object: one record whose values are kept by property
 * name. Reads follow dotted paths through referenced objects, and the typed getters convert
 * leniently and give the platform's empty values (0, false, null) for an unset property.
 */
public class DynamicObject {

    private final DynamicObjectType dynamicObjectType;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject() {
        this(null);
    }

    public DynamicObject(DynamicObjectType dynamicObjectType) {
        this.dynamicObjectType = dynamicObjectType;
    }

    public DynamicObjectType getDynamicObjectType() {
        return dynamicObjectType;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    /**
     * The value of a property; "a.b" reads b on the object held by a. A reference that holds a
     * bare id answers "id" with that id. A value kept under the dotted name itself (a query row's
     * selected "a.b") is read directly.
     */
    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0 || values.containsKey(name)) {
            return values.get(name);
        }
        Object ref = values.get(name.substring(0, dot));
        String rest = name.substring(dot + 1);
        if (ref instanceof DynamicObject) {
            return ((DynamicObject) ref).get(rest);
        }
        if (ref != null && "id".equals(rest)) {
            return ref;
        }
        return null;
    }

    public boolean containsProperty(String name) {
        return values.containsKey(name);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : String.valueOf(value);
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value instanceof DynamicObject) {
            return ((DynamicObject) value).getLong("id");
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null || value.toString().trim().isEmpty()) {
            return 0L;
        }
        return new BigDecimal(value.toString().trim()).longValue();
    }

    public int getInt(String name) {
        return (int) getLong(name);
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    public BigDecimal getBigDecimal(String name) {
        Object value = get(name);
        if (value == null || value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? BigDecimal.ONE : BigDecimal.ZERO;
        }
        String text = value.toString().trim();
        return text.isEmpty() ? null : new BigDecimal(text);
    }

    public Date getDate(String name) {
        Object value = get(name);
        return value instanceof Date ? (Date) value : null;
    }

    public DynamicObject getDynamicObject(String name) {
        Object value = get(name);
        return value instanceof DynamicObject ? (DynamicObject) value : null;
    }

    /**
     * The rows of an entry property. An entry with no rows yet gets an empty collection, kept on
     * this object so that later reads and additions share it.
     */
    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value instanceof DynamicObjectCollection) {
            return (DynamicObjectCollection) value;
        }
        DynamicObjectType rowType = null;
        if (dynamicObjectType != null) {
            IDataEntityProperty property = dynamicObjectType.getProperty(name);
            if (property instanceof DynamicObjectType) {
                rowType = (DynamicObjectType) property;
            }
        }
        DynamicObjectCollection rows = new DynamicObjectCollection(rowType == null ? new DynamicObjectType(name) : rowType);
        values.put(name, rows);
        return rows;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
