/*
 * Bundles one dimension's grade or rank rows with the parameter for pre-filled names, a start
 * index and the dimension type. All four are fixed at construction.
 */
package kd.swc.hcdm.business.vo.salarystandard;

import java.util.List;

import kd.swc.hcdm.business.enums.StdDimensionsType;

/**
 * 薪等/薪档名称设计数据: the rows of one dimension with the parameter that pre-fills new names.
 */
public class SalaryStandardEntryEntityVO {

    private final SalaryStandardPreDataParam preDataParam;

    /**
     * The list passed in is stored and returned as the same object, so later changes by any holder
     * show through here.
     */
    private final List<SalaryStandardEntryEntity> entryEntities;

    /**
     * Kept as given; nothing here checks it against the size of entryEntities.
     */
    private final int startIndex;

    /**
     * Tells which dimension, grade or rank, the rows belong to.
     */
    private final StdDimensionsType dimensionsType;

    public SalaryStandardEntryEntityVO(SalaryStandardPreDataParam preDataParam, List<SalaryStandardEntryEntity> entryEntities,
            int startIndex, StdDimensionsType dimensionsType) {
        this.preDataParam = preDataParam;
        this.entryEntities = entryEntities;
        this.startIndex = startIndex;
        this.dimensionsType = dimensionsType;
    }

    public SalaryStandardPreDataParam getPreDataParam() {
        return preDataParam;
    }

    public List<SalaryStandardEntryEntity> getEntryEntities() {
        return entryEntities;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public StdDimensionsType getDimensionsType() {
        return dimensionsType;
    }
}
