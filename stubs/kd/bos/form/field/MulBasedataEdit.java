package kd.bos.form.field;

import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the platform's multi-select base-data field editor: a base-data editor with the
 * filter that limits the records offered.
 */
public class MulBasedataEdit extends BasedataEdit {

    private QFilter qFilter;

    public QFilter getQFilter() {
        return qFilter;
    }

    public void setQFilter(QFilter qFilter) {
        this.qFilter = qFilter;
    }
}
