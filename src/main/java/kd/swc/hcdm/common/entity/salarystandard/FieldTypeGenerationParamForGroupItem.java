/*
 * Builds the lookup string for a grouped-grid field's type from the standard type's code, the item
 * and rank label names, and the interval sequence.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.swc.hcdm.common.enums.SalaryItemLabelEnum;
import kd.swc.hcdm.common.enums.SalaryRankLabelEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 按项目分组表格的字段类型参数
 * <p>
 * Key: type-itemLabel-rankLabel-seq, for example "A-STANDARD-STANDARD-0".
 * </p>
 */
public class FieldTypeGenerationParamForGroupItem implements FieldTypeGenerationParam {

    private final SalaryStandardTypeEnum type;
    private final SalaryItemLabelEnum itemLabel;
    private final SalaryRankLabelEnum rankLabel;
    /**
     * 区间序号
     */
    private final int seq;

    public FieldTypeGenerationParamForGroupItem(SalaryStandardTypeEnum type, SalaryItemLabelEnum itemLabel,
                                                SalaryRankLabelEnum rankLabel, int seq) {
        this.type = type;
        this.itemLabel = itemLabel;
        this.rankLabel = rankLabel;
        this.seq = seq;
    }

    @Override
    public String generateParamKey() {
        // Uses name() rather than toString(), so the key follows the declared constant names. %d
        // prints seq without padding, so 10 gives "-10". A null type or label throws
        // NullPointerException here.
        return String.format("%s-%s-%s-%d", type.getCode(), itemLabel.name(), rankLabel.name(), seq);
    }
}
