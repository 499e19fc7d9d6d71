package kd.bos.metadata.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.form.ControlAp;

/**
 * Stand-in for the platform's layout metadata of a group of entry columns (a grouped header),
 * holding its columns and sub-groups in order.
 */
public class EntryFieldGroupAp extends ControlAp {

    private boolean hidden;

    private final List<ControlAp> items = new ArrayList<>();

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<ControlAp> getItems() {
        return items;
    }
}
