package kd.bos.metadata.form;

/**
 * Stand-in for the platform's style of a control: its margin and padding.
 */
public class Style {

    private Margin margin;

    private Margin padding;

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin margin) {
        this.margin = margin;
    }

    public Margin getPadding() {
        return padding;
    }

    public void setPadding(Margin padding) {
        this.padding = padding;
    }
}
