package kd.swc.hcdm.business.policy.salarystandard;

/**
 * 大写字母命名策略: new names are lettered A, B, C...
 */
public class CharUpperPreDataPolicy implements IPreDataPolicy {
}
