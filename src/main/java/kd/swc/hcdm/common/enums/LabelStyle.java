/*
 * Maps label styles to their string values; only BLOCK is defined, giving "block".
 */
package kd.swc.hcdm.common.enums;

/**
 * 标签控件的样式
 */
public enum LabelStyle {

    /**
     * 块状标签
     */
    BLOCK("block"),
    ;

    private final String value;

    LabelStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
