package kd.bos.metadata.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.metadata.form.ControlAp;

/**
 * Stand-in for the platform's layout metadata of an entry (a grid): its display settings and its
 * columns and column groups in order.
 */
public class EntryAp extends ControlAp {

    private int orderAndFilter;

    private String rowHeight;

    private boolean showSeq;

    private boolean showSelChexkbox;

    private final List<ControlAp> items = new ArrayList<>();

    public int getOrderAndFilter() {
        return orderAndFilter;
    }

    public void setOrderAndFilter(int orderAndFilter) {
        this.orderAndFilter = orderAndFilter;
    }

    public String getRowHeight() {
        return rowHeight;
    }

    public void setRowHeight(String rowHeight) {
        this.rowHeight = rowHeight;
    }

    public boolean isShowSeq() {
        return showSeq;
    }

    public void setShowSeq(boolean showSeq) {
        this.showSeq = showSeq;
    }

    // (sic) the name the callers use for the selection-checkbox column
    public boolean isShowSelChexkbox() {
        return showSelChexkbox;
    }

    public void setShowSelChexkbox(boolean showSelChexkbox) {
        this.showSelChexkbox = showSelChexkbox;
    }

    public List<ControlAp> getItems() {
        return items;
    }
}
