package kd.bos.form;

/**
 * Stand-in for the platform's open style of a form: where it is shown and how.
 */
public class OpenStyle {

    private String targetKey;

    private ShowType showType;

    public String getTargetKey() {
        return targetKey;
    }

    public void setTargetKey(String targetKey) {
        this.targetKey = targetKey;
    }

    public ShowType getShowType() {
        return showType;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }
}
