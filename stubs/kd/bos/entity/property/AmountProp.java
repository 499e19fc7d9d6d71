package kd.bos.entity.property;

/**
 * Stand-in for the platform's amount field property: a decimal property that also names the
 * currency field its amounts are shown in.
 */
public class AmountProp extends DecimalProp {

    private String controlPropName;

    public String getControlPropName() {
        return controlPropName;
    }

    public void setControlPropName(String controlPropName) {
        this.controlPropName = controlPropName;
    }
}
