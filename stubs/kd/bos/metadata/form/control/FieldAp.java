package kd.bos.metadata.form.control;

import kd.bos.entity.Tips;
import kd.bos.metadata.form.ControlAp;

/**
 * Stand-in for the platform's layout metadata of a field, with the tips it shows.
 */
public class FieldAp extends ControlAp {

    private Tips ctlTips;

    public Tips getCtlTips() {
        return ctlTips;
    }

    public void setCtlTips(Tips ctlTips) {
        this.ctlTips = ctlTips;
    }
}
