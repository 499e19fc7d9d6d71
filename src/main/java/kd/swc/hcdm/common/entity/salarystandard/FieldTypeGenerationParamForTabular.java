/*
 * Builds the lookup string for a tabular field's type from the standard type code, the item label
 * name and the interval sequence, with no rank label.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 表格模式的字段类型参数
 * <p>
 * Key: type-itemLabel-seq, for example "A-STANDARD-1".
 * </p>
 */
public class FieldTypeGenerationParamForTabular implements FieldTypeGenerationParam {

    private final SalaryStandardTypeEnum type;
    private final SalaryItemLabelEnum itemLabel;
    /**
     * 区间序号
     */
    private final int seq;

    public FieldTypeGenerationParamForTabular(SalaryStandardTypeEnum type, SalaryItemLabelEnum itemLabel, int seq) {
        this.type = type;
        this.itemLabel = itemLabel;
        this.seq = seq;
    }

    @Override
    public String generateParamKey() {
        // Joins three parts with "-"; a null type or label throws NullPointerException.
        return String.format("%s-%s-%d", type.getCode(), itemLabel.name(), seq);
    }
}
