/*
 * Carries the settings for building one label control: key, display name, container key, style,
 * radius, colours and size. All fields are final and set once by the constructor.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.bos.dataentity.entity.LocaleString;
import kd.swc.hcdm.common.enums.LabelStyle;

/**
 * 薪酬标准标签控件的生成参数
 */
public class StdLabelBuildParam {

    private final String labelKey;
    private final String labelShowName;
    /**
     * 标签所在弹性容器的key
     */
    private final String flexKey;
    /**
     * The style enum; its getValue gives the string form, for example BLOCK gives "block".
     */
    private final LabelStyle labelStyle;
    private final String radius;
    private final String foreColor;
    private final String backColor;
    private final LocaleString width;
    private final LocaleString height;

    /**
     * Takes the nine values in field order and stores them unchecked, so any of them may be null.
     */
    public StdLabelBuildParam(String labelKey, String labelShowName, String flexKey, LabelStyle labelStyle,
                              String radius, String foreColor, String backColor, LocaleString width,
                              LocaleString height) {
        this.labelKey = labelKey;
        this.labelShowName = labelShowName;
        this.flexKey = flexKey;
        this.labelStyle = labelStyle;
        this.radius = radius;
        this.foreColor = foreColor;
        this.backColor = backColor;
        this.width = width;
        this.height = height;
    }

    public String getLabelKey() {
        return labelKey;
    }

    public String getLabelShowName() {
        return labelShowName;
    }

    public LabelStyle getLabelStyle() {
        return labelStyle;
    }

    public String getRadius() {
        return radius;
    }

    public String getForeColor() {
        return foreColor;
    }

    public String getBackColor() {
        return backColor;
    }

    /**
     * Size values are LocaleString, so they can differ by locale.
     */
    public LocaleString getHeight() {
        return height;
    }
}
