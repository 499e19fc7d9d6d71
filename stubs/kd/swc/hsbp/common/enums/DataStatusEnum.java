package kd.swc.hsbp.common.enums;

import java.util.Arrays;

/**
 * Stand-in for the base layer's data status of a history record: a code, the word shown for it,
 * and whether a record in that status counts as a valid version.
 */
public enum DataStatusEnum {
    UNEFFECTIVE("0", "待生效", true),
    EFFECTIVE("1", "生效中", true),
    EXPIRED("2", "已失效", true),
    DISCARDED("-1", "已废弃", false);

    private final String code;

    private final String name;

    private final boolean valid;

    DataStatusEnum(String code, String name, boolean valid) {
        this.code = code;
        this.name = name;
        this.valid = valid;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        return valid;
    }

    /**
     * The word shown for the code, or null for an unknown code.
     */
    public static String getStatusByCode(String code) {
        return Arrays.stream(values()).filter(s -> s.code.equals(code)).map(s -> s.name).findFirst().orElse(null);
    }
}
