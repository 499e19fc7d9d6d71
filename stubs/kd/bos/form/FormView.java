package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's form view implementation: keeps the control metadata it is handed,
 * by control key, so that a caller can read it back.
 */
public class FormView implements IFormView {

    private final Map<String, Map<String, Object>> controlMetadata = new HashMap<>();

    @Override
    public void updateControlMetadata(String key, Map<String, Object> meta) {
        controlMetadata.put(key, meta);
    }

    /**
     * The metadata last handed for the control, or null.
     */
    public Map<String, Object> getControlMetadata(String key) {
        return controlMetadata.get(key);
    }
}
