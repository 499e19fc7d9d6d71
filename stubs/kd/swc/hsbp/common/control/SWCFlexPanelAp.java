package kd.swc.hsbp.common.control;

import kd.bos.metadata.form.container.FlexPanelAp;

/**
 * Stand-in for the base layer's flex panel metadata helper: its builder makes a flex panel with
 * the given key.
 */
public class SWCFlexPanelAp {

    private SWCFlexPanelAp() {
    }

    public static class Builder {

        private final FlexPanelAp panel = new FlexPanelAp();

        public Builder(String key) {
            panel.setKey(key);
        }

        public FlexPanelAp build() {
            return panel;
        }
    }
}
