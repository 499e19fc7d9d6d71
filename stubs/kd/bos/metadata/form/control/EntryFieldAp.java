package kd.bos.metadata.form.control;

/**
 * Stand-in for the platform's layout metadata of a field in an entry (a grid column): the kind of
 * field and how the column shows and edits its cells.
 */
public class EntryFieldAp extends FieldAp {

    // "textfield", "integerfield", "decimalfield", "amountfield" or "mulbasedatafield"
    private String fieldType;

    // the states in which the cells are locked, for example "new,edit,view,submit,audit"
    private String lock;

    private String width;

    private String backColor;

    private String textAlign;

    private boolean hidden;

    // the range of values, for example "[0,100]"
    private String dataScope;

    // the id of the currency field an amount is shown in
    private String currencyFieldId;

    // the base entity a base-data field picks from
    private String baseEntityId;

    private boolean hyperlink;

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getLock() {
        return lock;
    }

    public void setLock(String lock) {
        this.lock = lock;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getBackColor() {
        return backColor;
    }

    public void setBackColor(String backColor) {
        this.backColor = backColor;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(String textAlign) {
        this.textAlign = textAlign;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getDataScope() {
        return dataScope;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public String getCurrencyFieldId() {
        return currencyFieldId;
    }

    public void setCurrencyFieldId(String currencyFieldId) {
        this.currencyFieldId = currencyFieldId;
    }

    public String getBaseEntityId() {
        return baseEntityId;
    }

    public void setBaseEntityId(String baseEntityId) {
        this.baseEntityId = baseEntityId;
    }

    public boolean isHyperlink() {
        return hyperlink;
    }

    public void setHyperlink(boolean hyperlink) {
        this.hyperlink = hyperlink;
    }
}
