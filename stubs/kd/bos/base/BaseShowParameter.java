package kd.bos.base;

import kd.bos.form.FormShowParameter;

/**
 * Stand-in for the platform's show parameter of a base-data or bill form: a form show parameter
 * that also names the record to open, the page id and the caption.
 */
public class BaseShowParameter extends FormShowParameter {

    private Object pkId;

    private String pageId;

    private String caption;

    public Object getPkId() {
        return pkId;
    }

    public void setPkId(Object pkId) {
        this.pkId = pkId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
