/*
 * Immutable settings for pre-filling new grade or rank names: a naming policy type, a prefix and a
 * suffix.
 */
package kd.swc.hcdm.business.vo.salarystandard;

import kd.swc.hcdm.business.enums.SalaryStandardPreDataPolicyType;

/**
 * 预置名称参数: the naming policy (may be null), prefix and suffix of pre-filled names.
 */
public class SalaryStandardPreDataParam {

    /**
     * Callers must handle null before reading the policy.
     */
    private final SalaryStandardPreDataPolicyType policyType;

    /**
     * The prefix and suffix are stored as given, with no null or blank replacement.
     */
    private final String prefix;

    private final String suffix;

    public SalaryStandardPreDataParam(SalaryStandardPreDataPolicyType policyType, String prefix, String suffix) {
        this.policyType = policyType;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public SalaryStandardPreDataPolicyType getPolicyType() {
        return policyType;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }
}
