/*
 * Describes one interval property column of a salary standard: its internal name, its display
 * name, its sequence code and a lock flag. The four-argument constructor leaves needLock at 0, so
 * a new entity starts unlocked until setNeedLock gives it a positive value. Only the display name
 * and the lock flag have setters, so only they can change after construction.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 区间属性（二级标题）：薪数、最小值、中间值、最大值等列
 */
public class IntervalPropEntity implements Serializable {
    private static final long serialVersionUID = 6620938519232018474L;

    private Long salaryStandardId;
    private String intervalPropName;
    private String intervalPropDisplayName;
    /**
     * 区间序号，即SalaryStdGridFieldSeqEnum的编码
     */
    private int intervalPropIndex;
    /**
     * 是否锁定：大于0锁定
     */
    private int needLock;

    public IntervalPropEntity() {
    }

    public IntervalPropEntity(Long salaryStandardId, String intervalPropName, String intervalPropDisplayName,
                              int intervalPropIndex) {
        this.salaryStandardId = salaryStandardId;
        this.intervalPropName = intervalPropName;
        this.intervalPropDisplayName = intervalPropDisplayName;
        this.intervalPropIndex = intervalPropIndex;
    }

    public int getIntervalPropIndex() {
        return intervalPropIndex;
    }

    public String getIntervalPropDisplayName() {
        return intervalPropDisplayName;
    }

    public void setIntervalPropDisplayName(String intervalPropDisplayName) {
        this.intervalPropDisplayName = intervalPropDisplayName;
    }

    public int getNeedLock() {
        return needLock;
    }

    /**
     * Any positive value locks the column, so 1 and 5 act the same, while 0 or a negative value
     * leaves it unlocked.
     */
    public void setNeedLock(int needLock) {
        this.needLock = needLock;
    }
}
