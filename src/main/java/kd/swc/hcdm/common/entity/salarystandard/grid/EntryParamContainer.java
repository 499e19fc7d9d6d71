package kd.swc.hcdm.common.entity.salarystandard.grid;

import kd.bos.metadata.entity.EntityMetadata;

/**
 * 表格构建参数容器：分组或字段
 * <p>
 * The metadata is the header's; it is null when the containers are built only to register
 * properties.
 * </p>
 */
public abstract class EntryParamContainer {

    protected String key;
    protected String name;
    protected boolean hidden;
    protected EntityMetadata entityMetadata;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public EntityMetadata getEntityMetadata() {
        return entityMetadata;
    }

    public void setEntityMetadata(EntityMetadata entityMetadata) {
        this.entityMetadata = entityMetadata;
    }
}
