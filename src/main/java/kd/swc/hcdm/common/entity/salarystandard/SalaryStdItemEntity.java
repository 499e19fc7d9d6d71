/*
 * Describes one item column of a salary standard: its identity and position, its link to a salary
 * item, its type and label, and three 0/1 flags. The seven-argument constructor leaves the label,
 * the name and the fixed-item flag unset, so callers set those after construction.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 薪酬标准项目
 */
public class SalaryStdItemEntity implements Serializable {
    private static final long serialVersionUID = 4379230948812301644L;

    /**
     * Set only by the seven-argument constructor; the class offers no accessor for it.
     */
    private Long salaryStandardId;
    /**
     * 项目标识：标准项目为薪酬项目id，预置项目为标签的固定标识
     */
    private Long itemIdentity;
    /**
     * 项目序号，从1开始
     */
    private int itemIndex;
    /**
     * 薪酬项目id，预置项目为空
     */
    private Long salaryItemId;
    private SalaryStandardTypeEnum itemType;
    /**
     * No constructor sets this field. It stays null until setItemLabel is called.
     */
    private SalaryItemLabelEnum itemLabel;
    private String itemName;
    /**
     * 是否固定工资项：1是，0否
     */
    private int isFixedItem;
    /**
     * 是否使用薪档：1使用，0不使用
     */
    private int itemIsUseSalaryRank;
    /**
     * 是否使用薪数：1使用，0不使用
     */
    private int itemIsUseSalaryCount;

    /**
     * Every flag starts at 0.
     */
    public SalaryStdItemEntity() {
    }

    /**
     * Stores the two flags as the ints given; nothing limits them to 0 or 1.
     */
    public SalaryStdItemEntity(Long salaryStandardId, Long itemIdentity, int itemIndex, Long salaryItemId,
                               SalaryStandardTypeEnum itemType, int itemIsUseSalaryRank, int itemIsUseSalaryCount) {
        this.salaryStandardId = salaryStandardId;
        this.itemIdentity = itemIdentity;
        this.itemIndex = itemIndex;
        this.salaryItemId = salaryItemId;
        this.itemType = itemType;
        this.itemIsUseSalaryRank = itemIsUseSalaryRank;
        this.itemIsUseSalaryCount = itemIsUseSalaryCount;
    }

    public Long getItemIdentity() {
        return itemIdentity;
    }

    public void setItemIdentity(Long itemIdentity) {
        this.itemIdentity = itemIdentity;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    /**
     * This field has no setter, so its value comes only from the seven-argument constructor. The
     * no-argument constructor leaves it null.
     */
    public Long getSalaryItemId() {
        return salaryItemId;
    }

    public SalaryStandardTypeEnum getItemType() {
        return itemType;
    }

    public void setItemType(SalaryStandardTypeEnum itemType) {
        this.itemType = itemType;
    }

    public SalaryItemLabelEnum getItemLabel() {
        return itemLabel;
    }

    public void setItemLabel(SalaryItemLabelEnum itemLabel) {
        this.itemLabel = itemLabel;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Returns the raw int, so callers compare it with 1 rather than reading a boolean.
     */
    public int getIsFixedItem() {
        return isFixedItem;
    }

    public void setIsFixedItem(int isFixedItem) {
        this.isFixedItem = isFixedItem;
    }

    public int getItemIsUseSalaryRank() {
        return itemIsUseSalaryRank;
    }

    public void setItemIsUseSalaryRank(int itemIsUseSalaryRank) {
        this.itemIsUseSalaryRank = itemIsUseSalaryRank;
    }

    /**
     * This flag is separate from the rank flag, so an item may use salary counts with or without
     * ranks.
     */
    public int getItemIsUseSalaryCount() {
        return itemIsUseSalaryCount;
    }

    public void setItemIsUseSalaryCount(int itemIsUseSalaryCount) {
        this.itemIsUseSalaryCount = itemIsUseSalaryCount;
    }
}
