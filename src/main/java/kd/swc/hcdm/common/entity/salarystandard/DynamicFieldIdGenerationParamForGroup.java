/*
 * Encodes and decodes the field key of a grouped-grid data cell. The key is built from a prefix, a
 * display type, a field type, an item identity, a rank identity and an interval sequence. The
 * six-argument constructor and parseFrom give the full key. The four-argument constructor sets the
 * display type and field type to null and serves generateDataMatchedKey.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import kd.swc.hcdm.common.enums.SalaryStdGridDisplayTypeEnum;

/**
 * 按项目分组表格的数据字段标识：项目、薪档标识与区间序号
 * <p>
 * Key: prefix_displayTypeCode_fieldType_itemIdentity_rankIdentity_seq, for example
 * "dgdf_1_amountfield_1001_2001_1". The data-matched key leaves out the display type and the field
 * type (prefix_itemIdentity_rankIdentity_seq), so a parsed key matches one built from the data.
 * </p>
 */
public class DynamicFieldIdGenerationParamForGroup extends BaseDynamicGridFieldIdGenerationParam {

    private Long itemId;
    private Long rankId;
    /**
     * An int, so unlike the tabular variant the sequence can never be null.
     */
    private int seq;

    public DynamicFieldIdGenerationParamForGroup() {
    }

    public DynamicFieldIdGenerationParamForGroup(String prefix, SalaryStdGridDisplayTypeEnum type, String fieldType,
                                                 Long itemIdentity, Long rankIdentity, int seq) {
        super(prefix, type, fieldType);
        this.itemId = itemIdentity;
        this.rankId = rankIdentity;
        this.seq = seq;
    }

    /**
     * Only for the data-matched key.
     */
    public DynamicFieldIdGenerationParamForGroup(String prefix, Long itemIdentity, Long rankIdentity, int seq) {
        this(prefix, null, null, itemIdentity, rankIdentity, seq);
    }

    public static DynamicFieldIdGenerationParamForGroup parseFrom(String key) {
        // With no split limit, no part may hold an underscore. The documented example splits into
        // six parts: 1001 and 2001 are read as Long and the final 1 as an int. A non-numeric
        // identity or sequence throws NumberFormatException, and a key with fewer than six parts
        // cannot be read.
        String[] parts = key.split(SEPARATOR);
        return new DynamicFieldIdGenerationParamForGroup(parts[0], displayTypeOf(parts[1]), parts[2],
                Long.valueOf(parts[3]), Long.valueOf(parts[4]), Integer.parseInt(parts[5]));
    }

    @Override
    public String generateKey() {
        return join(prefix, gridDisplayType.getCode(), fieldType, itemId, rankId, seq);
    }

    public String generateDataMatchedKey() {
        return join(prefix, itemId, rankId, seq);
    }

    public Long getItemId() {
        return itemId;
    }

    public Long getRankId() {
        return rankId;
    }

    public int getSeq() {
        return seq;
    }
}
