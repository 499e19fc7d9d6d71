package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.swc.hcdm.common.enums.ContrastPropLabelEnum;

/**
 * 对照数据：对照行中的一个对照属性值、薪等或薪档；薪档是其薪等的子节点
 * <p>
 * Copied with commons-beanutils, so each copied field has a getter and a setter of the same type.
 * The children list has no setter: a copy starts with its own empty list instead of sharing the
 * source's.
 * </p>
 */
public class ContrastDataEntity implements Serializable {
    private static final long serialVersionUID = 1530587223604717719L;

    private Long contrastIdentity;
    /**
     * 父节点标识，顶层为0
     */
    private Long contrastParentIdentity = 0L;
    /**
     * 对照属性配置id，薪等薪档为0
     */
    private Long contrastPropConfId = 0L;
    /**
     * 对照属性值id，或薪等、薪档标识
     */
    private Long contrastPropValue;
    /**
     * 对照行序号，从0开始
     */
    private int rowIndex;
    private int subIndex;
    private ContrastPropLabelEnum contrastPropLabelEnum;
    private final List<ContrastDataEntity> children = new ArrayList<>();

    public ContrastDataEntity() {
    }

    /**
     * A null parent identity or configuration id is kept as 0, so both can be compared as numbers.
     */
    public ContrastDataEntity(Long contrastIdentity, Long contrastParentIdentity, Long contrastPropConfId,
                              Long contrastPropValue, int rowIndex, int subIndex,
                              ContrastPropLabelEnum contrastPropLabelEnum) {
        this.contrastIdentity = contrastIdentity;
        this.contrastParentIdentity = contrastParentIdentity == null ? 0L : contrastParentIdentity;
        this.contrastPropConfId = contrastPropConfId == null ? 0L : contrastPropConfId;
        this.contrastPropValue = contrastPropValue;
        this.rowIndex = rowIndex;
        this.subIndex = subIndex;
        this.contrastPropLabelEnum = contrastPropLabelEnum;
    }

    public Long getContrastIdentity() {
        return contrastIdentity;
    }

    public void setContrastIdentity(Long contrastIdentity) {
        this.contrastIdentity = contrastIdentity;
    }

    public Long getContrastParentIdentity() {
        return contrastParentIdentity;
    }

    public void setContrastParentIdentity(Long contrastParentIdentity) {
        this.contrastParentIdentity = contrastParentIdentity;
    }

    public Long getContrastPropConfId() {
        return contrastPropConfId;
    }

    public void setContrastPropConfId(Long contrastPropConfId) {
        this.contrastPropConfId = contrastPropConfId;
    }

    public Long getContrastPropValue() {
        return contrastPropValue;
    }

    public void setContrastPropValue(Long contrastPropValue) {
        this.contrastPropValue = contrastPropValue;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public int getSubIndex() {
        return subIndex;
    }

    public void setSubIndex(int subIndex) {
        this.subIndex = subIndex;
    }

    /**
     * May be null when the stored label is blank.
     */
    public ContrastPropLabelEnum getContrastPropLabelEnum() {
        return contrastPropLabelEnum;
    }

    public void setContrastPropLabelEnum(ContrastPropLabelEnum contrastPropLabelEnum) {
        this.contrastPropLabelEnum = contrastPropLabelEnum;
    }

    /**
     * The live, never null list of child nodes.
     */
    public List<ContrastDataEntity> getChildren() {
        return children;
    }
}
