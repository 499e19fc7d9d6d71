/*
 * Holds a salary standard's display settings as twelve int properties. Each property is a private
 * field with one public getter and one setter that only read or write it. The setters store any
 * int without checking it, so keeping each value within the codes described above is up to the
 * caller. The class is Serializable with a fixed serialVersionUID, so a written instance can be
 * read back as long as that number stays the same.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 薪酬标准显示设置
 * <p>
 * Read and written by reflection: each get/set pair is one int property, stored in the displayset
 * entry under its field name (getDisplayTotal gives "displayTotal"). So this class declares no
 * other method whose name starts with get or set.
 * </p>
 * <p>
 * Codes: 1 shown (or ascending), 2 shown but off (or descending), -1 not applicable. Every property
 * starts at -1. displayGradeStyle holds a SalaryStdGridDisplayTypeEnum code.
 * </p>
 */
public class DisplayParam implements Serializable {
    /**
     * Changing this number makes Java serialization reject instances written under the old one
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -8153629617451130741L;

    /**
     * 薪等排序
     */
    private int displaySalaryGradeSort = -1;
    /**
     * 薪档排序
     */
    private int displaySalaryRankSort = -1;
    /**
     * 表格展示方式
     */
    private int displayGradeStyle = -1;
    /**
     * 固薪占比
     */
    private int displayFixedSalaryRatio = -1;
    /**
     * 固薪合计
     */
    private int displayFixedSalaryTotal = -1;
    /**
     * 合计
     */
    private int displayTotal = -1;
    /**
     * 只显示薪数
     */
    private int displayOnlySalaryCount = -1;
    /**
     * 带宽
     */
    private int displayWidth = -1;
    /**
     * 递增系数
     */
    private int displayIncreasingCoefficient = -1;
    /**
     * 级差
     */
    private int displayGearDifference = -1;
    /**
     * 重叠率
     */
    private int displayOverlap = -1;
    /**
     * 等比差
     */
    private int displayIsoDifference = -1;

    /**
     * Sets nothing, so every property keeps its field initializer until a setter runs.
     */
    public DisplayParam() {
    }

    /**
     * The stored name comes from the accessor name, so renaming this pair or any other changes the
     * key kept in the displayset entry. Values saved under the old name then stop matching.
     */
    public int getDisplaySalaryGradeSort() {
        return displaySalaryGradeSort;
    }

    public void setDisplaySalaryGradeSort(int displaySalaryGradeSort) {
        this.displaySalaryGradeSort = displaySalaryGradeSort;
    }

    public int getDisplaySalaryRankSort() {
        return displaySalaryRankSort;
    }

    public void setDisplaySalaryRankSort(int displaySalaryRankSort) {
        this.displaySalaryRankSort = displaySalaryRankSort;
    }

    public int getDisplayGradeStyle() {
        return displayGradeStyle;
    }

    /**
     * Takes the enum's code rather than the enum itself, so this property stays an int like the
     * others and fits the reflective int mapping.
     */
    public void setDisplayGradeStyle(int displayGradeStyle) {
        this.displayGradeStyle = displayGradeStyle;
    }

    public int getDisplayFixedSalaryRatio() {
        return displayFixedSalaryRatio;
    }

    public void setDisplayFixedSalaryRatio(int displayFixedSalaryRatio) {
        this.displayFixedSalaryRatio = displayFixedSalaryRatio;
    }

    public int getDisplayFixedSalaryTotal() {
        return displayFixedSalaryTotal;
    }

    public void setDisplayFixedSalaryTotal(int displayFixedSalaryTotal) {
        this.displayFixedSalaryTotal = displayFixedSalaryTotal;
    }

    public int getDisplayTotal() {
        return displayTotal;
    }

    public void setDisplayTotal(int displayTotal) {
        this.displayTotal = displayTotal;
    }

    public int getDisplayOnlySalaryCount() {
        return displayOnlySalaryCount;
    }

    public void setDisplayOnlySalaryCount(int displayOnlySalaryCount) {
        this.displayOnlySalaryCount = displayOnlySalaryCount;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayIncreasingCoefficient() {
        return displayIncreasingCoefficient;
    }

    public void setDisplayIncreasingCoefficient(int displayIncreasingCoefficient) {
        this.displayIncreasingCoefficient = displayIncreasingCoefficient;
    }

    public int getDisplayGearDifference() {
        return displayGearDifference;
    }

    public void setDisplayGearDifference(int displayGearDifference) {
        this.displayGearDifference = displayGearDifference;
    }

    public int getDisplayOverlap() {
        return displayOverlap;
    }

    public void setDisplayOverlap(int displayOverlap) {
        this.displayOverlap = displayOverlap;
    }

    public int getDisplayIsoDifference() {
        return displayIsoDifference;
    }

    public void setDisplayIsoDifference(int displayIsoDifference) {
        this.displayIsoDifference = displayIsoDifference;
    }
}
