package kd.bos.entity.property;

/**
 * Stand-in for the platform's integer field property, with the name of the property it is tied to.
 */
public class IntegerProp extends FieldProp {

    private String controlPropName;

    public String getControlPropName() {
        return controlPropName;
    }

    public void setControlPropName(String controlPropName) {
        this.controlPropName = controlPropName;
    }
}
