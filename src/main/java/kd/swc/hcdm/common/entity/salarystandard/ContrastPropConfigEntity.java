/*
 * A serializable contrast property configuration: its id, name, category, the base-data code used
 * to query property values, and the fields read in that query. Every field is set only in
 * construction.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 对照属性配置
 */
public class ContrastPropConfigEntity implements Serializable {
    private static final long serialVersionUID = 3388472062934575711L;

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private long id;
    private String name;
    /**
     * 属性值所在的基础资料编码，用于查询属性值
     */
    private String objectTypeIId;
    /**
     * Category has no getter, so code outside this class cannot read it.
     */
    private String category;
    /**
     * 查询属性值时取的字段
     */
    private String queryFields;

    public ContrastPropConfigEntity() {
    }

    /**
     * Stores the arguments without validation; queryFields is kept as the string given.
     */
    public ContrastPropConfigEntity(long id, String name, String objectTypeIId, String category, String queryFields) {
        this.id = id;
        this.name = name;
        this.objectTypeIId = objectTypeIId;
        this.category = category;
        this.queryFields = queryFields;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getObjectTypeIId() {
        return objectTypeIId;
    }

    public String getQueryFields() {
        return queryFields;
    }
}
