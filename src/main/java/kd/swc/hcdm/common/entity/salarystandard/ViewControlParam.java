/*
 * Holds the grid's edit switch as an int. It starts at 1, and the class has no setter for it.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 薪酬标准表格的视图控制
 */
public class ViewControlParam implements Serializable {
    private static final long serialVersionUID = -1342917290573066389L;

    /**
     * 表格是否可编辑：1可编辑，0及以下全部锁定
     */
    private int canEdit = 1;

    /**
     * A new view is editable.
     */
    public ViewControlParam() {
    }

    public int getCanEdit() {
        return canEdit;
    }
}
