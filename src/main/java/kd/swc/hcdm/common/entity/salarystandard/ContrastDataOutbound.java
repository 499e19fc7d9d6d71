/*
 * A mutable, serializable carrier for contrast data cached per page: a list of contrast nodes plus
 * a configuration id and a row index. These two default to 0 and -1, meaning not specified.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 对照数据的承接结构，按页面缓存
 * <p>
 * With no data, the configuration id and row index name the single cell to clear.
 * </p>
 */
public class ContrastDataOutbound implements Serializable {
    private static final long serialVersionUID = -7969281532400874521L;

    /**
     * Starts as an empty list, but the setter can replace it with null or a list shared with the
     * caller.
     */
    private List<ContrastDataEntity> dataList = new ArrayList<>();
    /**
     * 对照属性配置id，0表示未指定
     */
    private long contrastPropConfId;
    /**
     * 对照行序号，-1表示未指定
     */
    private int rowindex = -1;

    public ContrastDataOutbound() {
    }

    public List<ContrastDataEntity> getDataList() {
        return dataList;
    }

    /**
     * Stores the reference as given, without copying it.
     */
    public void setDataList(List<ContrastDataEntity> dataList) {
        this.dataList = dataList;
    }

    public long getContrastPropConfId() {
        return contrastPropConfId;
    }

    public void setContrastPropConfId(long contrastPropConfId) {
        this.contrastPropConfId = contrastPropConfId;
    }

    /**
     * Returns -1 until a row is set.
     */
    public int getRowindex() {
        return rowindex;
    }

    public void setRowindex(int rowindex) {
        this.rowindex = rowindex;
    }
}
