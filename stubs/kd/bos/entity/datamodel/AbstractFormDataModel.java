package kd.bos.entity.datamodel;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Stand-in for the platform's data model of a form: the bill being edited, with its entries.
 * Every entry operation works on the live collections of the bill's data object.
 */
public abstract class AbstractFormDataModel {

    /** The entity that holds the contrast-property configurations. */
    public static final String CONTRAST_PROP_CONF_ENTITY = "hcdm_contrastpropconf";

    // The platform's metadata: each base-data field of the bill's entries and the entity it refers to.
    private static final Map<String, String> BASEDATA_ENTITIES = Map.of("salaryitem", "hsbs_salaryitem",
            "pscontrastpropconf", CONTRAST_PROP_CONF_ENTITY, "contrastpropconf", CONTRAST_PROP_CONF_ENTITY);

    /**
     * The bill's data object; with includeEntry its entries come along (in the stand-in the bill
     * always holds them).
     */
    public abstract DynamicObject getDataEntity(boolean includeEntry);

    public DynamicObject getDataEntity() {
        return getDataEntity(false);
    }

    public Object getValue(String key) {
        return getDataEntity().get(key);
    }

    /**
     * The rows of an entry: the same live collection as the bill's.
     */
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return getDataEntity(true).getDynamicObjectCollection(entryKey);
    }

    // The platform stops change events between beginInit and endInit; the stand-in raises none.
    public void beginInit() {
    }

    public void endInit() {
    }

    /**
     * Appends one row per row of the setter, each field set from the value at its position. A
     * base-data field given an id holds the stored row of its entity, as the platform loads it.
     */
    public void batchCreateNewEntryRow(String entryKey, TableValueSetter setter) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        List<String> fields = setter.getFields();
        for (Object[] values : setter.getRows()) {
            DynamicObject row = rows.addNew();
            for (int i = 0; i < fields.size(); i++) {
                row.set(fields.get(i), loadReference(fields.get(i), i < values.length ? values[i] : null));
            }
        }
    }

    // The stored row behind a base-data id; any other value, or an id with no stored row, stays.
    private static Object loadReference(String field, Object value) {
        String entityName = BASEDATA_ENTITIES.get(field);
        if (entityName == null || value == null || value instanceof DynamicObject) {
            return value;
        }
        DynamicObject stored = QueryServiceHelper.loadStored(entityName, value);
        return stored == null ? value : stored;
    }

    /**
     * Removes the rows at the given indexes, in any order; the highest goes first so that the
     * others keep their place.
     */
    public void deleteEntryRows(String entryKey, int[] rowIndexes) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        int[] sorted = Arrays.stream(rowIndexes).distinct().sorted().toArray();
        for (int i = sorted.length - 1; i >= 0; i--) {
            rows.remove(sorted[i]);
        }
    }

    public void deleteEntryData(String entryKey) {
        getEntryEntity(entryKey).clear();
    }
}
