package kd.swc.hsbp.common.control;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.Margin;
import kd.bos.metadata.form.Style;
import kd.bos.metadata.form.control.LabelAp;

/**
 * Stand-in for the base layer's label metadata helper: its fluent builder makes a label with the
 * given key, text and look.
 */
public class SWCLabelAp {

    private SWCLabelAp() {
    }

    public static class Builder {

        private final LabelAp label = new LabelAp();

        private final Style style = new Style();

        public Builder(String labelKey) {
            label.setKey(labelKey);
            label.setStyle(style);
        }

        public Builder setForeColor(String foreColor) {
            label.setForeColor(foreColor);
            return this;
        }

        public Builder setBackColor(String backColor) {
            label.setBackColor(backColor);
            return this;
        }

        // sides in CSS order: top, right, bottom, left
        public Builder setPadding(String top, String right, String bottom, String left) {
            style.setPadding(box(top, right, bottom, left));
            return this;
        }

        public Builder setFontSize(int fontSize) {
            label.setFontSize(fontSize);
            return this;
        }

        public Builder setMargin(String top, String right, String bottom, String left) {
            style.setMargin(box(top, right, bottom, left));
            return this;
        }

        public Builder setRadius(String radius) {
            label.setRadius(radius);
            return this;
        }

        public Builder setLabelStyle(String labelStyle) {
            label.setLabelStyle(labelStyle);
            return this;
        }

        // the label's text
        public Builder setName(String name) {
            label.setName(new LocaleString(name));
            return this;
        }

        public Builder setHeight(LocaleString height) {
            label.setHeight(height);
            return this;
        }

        public LabelAp build() {
            return label;
        }

        private static Margin box(String top, String right, String bottom, String left) {
            Margin margin = new Margin();
            margin.setTop(top);
            margin.setRight(right);
            margin.setBottom(bottom);
            margin.setLeft(left);
            return margin;
        }
    }
}
