package kd.swc.hcdm.business.policy.salarystandard;

/**
 * 预置名称策略
 */
public interface IPreDataPolicy {
}
