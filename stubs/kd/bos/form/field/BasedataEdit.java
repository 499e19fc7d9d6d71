package kd.bos.form.field;

/**
 * Stand-in for the platform's base-data field editor (a picker of base-data records): whether
 * the picker fills several rows at once and whether it lets several records be chosen.
 */
public class BasedataEdit extends FieldEdit {

    private boolean f7BatchFill;

    private boolean f7MultipleSelect;

    public boolean isF7BatchFill() {
        return f7BatchFill;
    }

    public void setF7BatchFill(boolean f7BatchFill) {
        this.f7BatchFill = f7BatchFill;
    }

    public boolean isF7MultipleSelect() {
        return f7MultipleSelect;
    }

    public void setF7MultipleSelect(boolean f7MultipleSelect) {
        this.f7MultipleSelect = f7MultipleSelect;
    }
}
