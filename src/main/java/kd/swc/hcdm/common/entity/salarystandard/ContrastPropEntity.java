/*
 * One contrast property on a salary standard: its configuration id, the configuration itself and
 * an index.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 薪酬标准的对照属性
 */
public class ContrastPropEntity implements Serializable {
    private static final long serialVersionUID = -5415284806542385069L;

    /**
     * 对照属性配置id
     */
    private Long propConfigId;
    /**
     * Set independently of propConfigId. Nothing ties the two together, and the id here is a
     * nullable Long while the configuration's own id is a primitive long.
     */
    private ContrastPropConfigEntity propConfigEntity;
    private int propIndex;

    public ContrastPropEntity() {
    }

    /**
     * Accepts a null id or configuration unchanged.
     */
    public ContrastPropEntity(Long propConfigId, ContrastPropConfigEntity propConfigEntity, int propIndex) {
        this.propConfigId = propConfigId;
        this.propConfigEntity = propConfigEntity;
        this.propIndex = propIndex;
    }

    public Long getPropConfigId() {
        return propConfigId;
    }

    public int getPropIndex() {
        return propIndex;
    }

    public ContrastPropConfigEntity getPropConfigEntity() {
        return propConfigEntity;
    }
}
