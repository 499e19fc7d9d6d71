package kd.bos.form.field;

import kd.bos.form.control.Control;

/**
 * Stand-in for the platform's field editor: the runtime control of a field, here of a column of
 * an entry (its entry key). The base of the editor kinds.
 */
public class FieldEdit extends Control {

    private String entryKey;

    public String getEntryKey() {
        return entryKey;
    }

    public void setEntryKey(String entryKey) {
        this.entryKey = entryKey;
    }
}
