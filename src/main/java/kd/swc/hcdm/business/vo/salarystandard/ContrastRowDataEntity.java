/*
 * Mutable holder for one row of contrast data: a row index, nested lists of ids, grade-rank keys
 * with their contrast data, and an integer data status. The constructor and setters store the
 * given references directly, so later changes to those lists show through the getters.
 */
package kd.swc.hcdm.business.vo.salarystandard;

import java.util.List;

import kd.swc.hcdm.common.entity.salarystandard.ContrastDataEntity;
import kd.swc.hcdm.common.entity.salarystandard.GradeRankKey;

public class ContrastRowDataEntity {
    private int rowIndex;
    /**
     * Each inner list is one group of Long ids; the class never checks their sizes or contents.
     */
    private List<List<Long>> stdContrastDataIds;
    private List<GradeRankKey> gradeRankKeys;
    /**
     * Kept separately from gradeRankKeys, and nothing here ensures that the two lists have the
     * same length or order.
     */
    private List<ContrastDataEntity> gradeRankDataList;
    /**
     * A plain int with no range check here.
     */
    private int dataStatus;
    /**
     * Lists are not copied or null-checked, so callers share them with this object.
     */
    public ContrastRowDataEntity(int rowIndex, List<List<Long>> stdContrastDataIds,
        List<GradeRankKey> gradeRankKeys, List<ContrastDataEntity> gradeRankDataList, int dataStatus){
        this.rowIndex = rowIndex;
        this.stdContrastDataIds = stdContrastDataIds;
        this.gradeRankKeys = gradeRankKeys;
        this.gradeRankDataList = gradeRankDataList;
        this.dataStatus = dataStatus;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public List<List<Long>>
        getStdContrastDataIds() {
        return stdContrastDataIds;
    }

    public void setStdContrastDataIds(
        List<List<Long>> stdContrastDataIds) {
        this.stdContrastDataIds = stdContrastDataIds;
    }

    public List<ContrastDataEntity> getGradeRankDataList() {
        return gradeRankDataList;
    }

    public void setGradeRankDataList(List<ContrastDataEntity> gradeRankDataList) {
        this.gradeRankDataList = gradeRankDataList;
    }

    public int getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(int dataStatus) {
        this.dataStatus = dataStatus;
    }

    public List<GradeRankKey> getGradeRankKeys() {
        return gradeRankKeys;
    }

    public void setGradeRankKeys(List<GradeRankKey> gradeRankKeys) {
        this.gradeRankKeys = gradeRankKeys;
    }
}
