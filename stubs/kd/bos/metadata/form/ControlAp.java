package kd.bos.metadata.form;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;

/**
 * Stand-in for the platform's layout metadata of a control: its key, the name it shows, when it
 * is visible and its style. The base of the layout kinds.
 */
public class ControlAp {

    private String key;

    private LocaleString name;

    // the states in which the control shows ("" for none)
    private String visible;

    private Style style;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public LocaleString getName() {
        return name;
    }

    public void setName(LocaleString name) {
        this.name = name;
    }

    public String getVisible() {
        return visible;
    }

    public void setVisible(String visible) {
        this.visible = visible;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /**
     * A plain description of the control, as a view receives it: key, name text and visible.
     */
    public Map<String, Object> createControl() {
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("key", key);
        control.put("name", name == null ? null : name.getLocaleValue());
        control.put("visible", visible);
        return control;
    }
}
