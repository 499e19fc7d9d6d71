/*
 * Holds a label's look settings and, in createControl, adds them to the base control description,
 * giving the height as its locale text, or null when no height is set.
 */
package kd.bos.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.metadata.form.ControlAp;

/**
 * Stand-in for the platform's layout metadata of a label: its text (the name) and how it looks.
 */
public class LabelAp extends ControlAp {

    private String foreColor;

    private String backColor;

    private int fontSize;

    private String radius;

    private String labelStyle;

    private LocaleString height;

    public String getForeColor() {
        return foreColor;
    }

    public void setForeColor(String foreColor) {
        this.foreColor = foreColor;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getLabelStyle() {
        return labelStyle;
    }

    public void setLabelStyle(String labelStyle) {
        this.labelStyle = labelStyle;
    }

    public LocaleString getHeight() {
        return height;
    }

    public void setHeight(LocaleString height) {
        this.height = height;
    }

    /**
     * The description of a control plus the label's look.
     */
    @Override
    public Map<String, Object> createControl() {
        Map<String, Object> control = super.createControl();
        control.put("foreColor", foreColor);
        control.put("backColor", backColor);
        control.put("fontSize", fontSize);
        control.put("radius", radius);
        control.put("labelStyle", labelStyle);
        control.put("height", height == null ? null : height.getLocaleValue());
        return control;
    }
}
