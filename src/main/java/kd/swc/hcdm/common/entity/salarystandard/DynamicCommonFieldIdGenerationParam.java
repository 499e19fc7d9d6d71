/*
 * Builds and parses a two-part field key: a prefix and a name joined by one underscore.
 */
package kd.swc.hcdm.common.entity.salarystandard;

/**
 * 通用字段标识：前缀与名称，如对照设置表格的行号、薪等薪档、查看列，查询面板的对照属性字段
 * <p>
 * Key: prefix_name, for example "dgff_grade_rank" or "dqpdf_3001"; the name may itself hold "_".
 * </p>
 */
public class DynamicCommonFieldIdGenerationParam implements FieldIdGenerationParam {

    private static final String SEPARATOR = "_";

    private final String prefix;
    private final String name;

    public DynamicCommonFieldIdGenerationParam(String prefix, String name) {
        this.prefix = prefix;
        this.name = name;
    }

    public static DynamicCommonFieldIdGenerationParam parseFrom(String key) {
        // The limit of 2 splits only at the first underscore, so "dgff_grade_rank" gives "dgff"
        // and "grade_rank". A key with no underscore yields one part, and reading parts[1] then
        // throws ArrayIndexOutOfBoundsException.
        String[] parts = key.split(SEPARATOR, 2);
        return new DynamicCommonFieldIdGenerationParam(parts[0], parts[1]);
    }

    @Override
    public String generateKey() {
        // If the prefix holds no underscore, parseFrom of this result gives back the same prefix
        // and name.
        return prefix + SEPARATOR + name;
    }

    public String getName() {
        return name;
    }
}
