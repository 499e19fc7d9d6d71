/*
 * Encodes and decodes the key of a dynamic column in a tabular grid. The key is built from a
 * prefix, a display type, a field type, an identity and an optional interval sequence. A null seq
 * marks a column with no interval, and both generateKey and parseFrom drop the last part for it,
 * so these shorter keys round-trip. The three-argument constructor builds only the short
 * data-matched form.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

/**
 * 表格模式的动态字段标识：项目标识与区间序号，或对照属性的配置标识（无序号）
 * <p>
 * Key: prefix_displayTypeCode_fieldType_identityId_seq, for example "dgdf_3_amountfield_1001_1";
 * a column without seq (a multi-basedata contrast column) drops the last part:
 * "dgdf_3_mulbasedatafield_3001". The data-matched key is prefix_identityId_seq.
 * </p>
 */
public class DynamicFieldIdGenerationParamForTabular extends BaseDynamicGridFieldIdGenerationParam {

    private Long identityId;
    /**
     * 区间序号，无序号的列为null
     */
    private Integer seq;

    public DynamicFieldIdGenerationParamForTabular() {
    }

    public DynamicFieldIdGenerationParamForTabular(String prefix, SalaryStdGridDisplayTypeEnum type, String fieldType,
                                                   Long identityId, Integer seq) {
        super(prefix, type, fieldType);
        this.identityId = identityId;
        this.seq = seq;
    }

    /**
     * A column without seq.
     */
    public DynamicFieldIdGenerationParamForTabular(String prefix, SalaryStdGridDisplayTypeEnum type, String fieldType,
                                                   Long identityId) {
        this(prefix, type, fieldType, identityId, null);
    }

    /**
     * Only for the data-matched key.
     */
    public DynamicFieldIdGenerationParamForTabular(String prefix, Long identityId, int seq) {
        // The int is autoboxed into the Integer seq, so this form always carries a sequence.
        this(prefix, null, null, identityId, seq);
    }

    /**
     * Reads keys with and without seq.
     */
    public static DynamicFieldIdGenerationParamForTabular parseFrom(String key) {
        String[] parts = key.split(SEPARATOR);
        // Only a fifth part is read as the sequence. "dgdf_3_amountfield_1001_1" gives seq 1, and
        // the four-part "dgdf_3_mulbasedatafield_3001" gives null. Parts after the fifth are
        // ignored, and a non-numeric fifth part throws NumberFormatException.
        Integer seq = parts.length > 4 ? Integer.valueOf(parts[4]) : null;
        return new DynamicFieldIdGenerationParamForTabular(parts[0], displayTypeOf(parts[1]), parts[2],
                Long.valueOf(parts[3]), seq);
    }

    @Override
    public String generateKey() {
        // This must stay in step with the length check in parseFrom. Dropping the part here is
        // what lets a parsed key without a seq regenerate to the same string.
        if (seq == null) {
            return join(prefix, gridDisplayType.getCode(), fieldType, identityId);
        }
        return join(prefix, gridDisplayType.getCode(), fieldType, identityId, seq);
    }

    public String generateDataMatchedKey() {
        return join(prefix, identityId, seq);
    }

    public Long getIdentityId() {
        return identityId;
    }

    public Integer getSeq() {
        return seq;
    }
}
