package kd.swc.hcdm.business.policy.salarystandard;

/**
 * 数字命名策略: new names are numbered 1, 2, 3...
 */
public class NumberPreDataPolicy implements IPreDataPolicy {
}
