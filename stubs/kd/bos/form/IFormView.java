package kd.bos.form;

import java.util.Map;

/**
 * Stand-in for the platform's form view, the page a plug-in works on; here only the updating of
 * a control's metadata.
 */
public interface IFormView {

    /**
     * Replaces the metadata of the control with the given key.
     */
    void updateControlMetadata(String key, Map<String, Object> meta);
}
