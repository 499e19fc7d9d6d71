package kd.bos.entity.datamodel;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

/**
 * Stand-in for the platform's data model of a form: the bill being edited, with its entries.
 * Every entry operation works on the live collections of the bill's data object.
 */
public abstract class AbstractFormDataModel {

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
     * Appends one row per row of the setter, each field set from the value at its position.
     */
    public void batchCreateNewEntryRow(String entryKey, TableValueSetter setter) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        List<String> fields = setter.getFields();
        for (Object[] values : setter.getRows()) {
            DynamicObject row = rows.addNew();
            for (int i = 0; i < fields.size(); i++) {
                row.set(fields.get(i), i < values.length ? values[i] : null);
            }
        }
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
