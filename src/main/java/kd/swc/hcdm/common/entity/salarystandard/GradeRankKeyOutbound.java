/*
 * Wraps a list of grade-rank keys in a Serializable holder, so the whole list can be stored and
 * read back as one object.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 薪等薪档组合的承接结构，按页面缓存
 */
public class GradeRankKeyOutbound implements Serializable {
    private static final long serialVersionUID = -2207695392981054313L;

    /**
     * Starts empty and mutable.
     */
    private List<GradeRankKey> dataList = new ArrayList<>();

    public GradeRankKeyOutbound() {
    }

    public List<GradeRankKey> getDataList() {
        return dataList;
    }

    /**
     * Replaces the list reference; passing null makes getDataList return null.
     */
    public void setDataList(List<GradeRankKey> dataList) {
        this.dataList = dataList;
    }
}
