/*
 * Carries one display-setting entry row: a DisplayParam property name, its int code and a module
 * string. All three are fixed by the constructor, since the class has no setters.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 显示设置分录的一行：显示设置属性名及其编码
 */
public class DisplayParamPropEntity implements Serializable {
    private static final long serialVersionUID = 7428845310911285063L;

    /**
     * DisplayParam的属性名，如displayTotal
     */
    private String propertyName;
    /**
     * The code for the property named above, read through getPropertyValue.
     */
    private int propertyValue;
    private String displayModule;

    public DisplayParamPropEntity() {
    }

    public DisplayParamPropEntity(String displayProperty, int displayPropertyValue, String displayModule) {
        this.propertyName = displayProperty;
        this.propertyValue = displayPropertyValue;
        this.displayModule = displayModule;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public int getPropertyValue() {
        return propertyValue;
    }
}
