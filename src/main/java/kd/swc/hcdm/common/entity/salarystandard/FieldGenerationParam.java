package kd.swc.hcdm.common.entity.salarystandard;

import kd.bos.entity.Tips;

/**
 * 表格字段（列）的生成参数，字段控件与字段属性都由它生成
 * <p>
 * The getters with a default belong to some kinds of field only; the others give null or false.
 * </p>
 */
public interface FieldGenerationParam {

    /**
     * 字段标识，也是属性名
     */
    String getKey();

    String getName();

    /**
     * 锁定的状态，如"new,edit,view,submit,audit"，空为不锁定
     */
    String getLock();

    String getWidth();

    String getBackColor();

    String getTextAlign();

    boolean isHidden();

    default Tips getTips() {
        return null;
    }

    /**
     * 数值范围，如"[0,100]"
     */
    default String getDataScope() {
        return null;
    }

    /**
     * 金额字段所用币别字段的id
     */
    default String getCurrencyFieldId() {
        return null;
    }

    /**
     * 基础资料字段的实体标识
     */
    default String getBaseEntityId() {
        return null;
    }

    default boolean isHyperlink() {
        return false;
    }

    default String getControlPropName() {
        return null;
    }
}
