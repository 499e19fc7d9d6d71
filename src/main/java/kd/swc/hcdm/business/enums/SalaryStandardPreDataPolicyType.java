/*
 * Maps a salary standard type to the pre-data policy it uses: SALARYCOUNT to CHAR_UPPER and
 * BROADBAND to NUMBER.
 */
package kd.swc.hcdm.business.enums;

import kd.swc.hcdm.business.policy.salarystandard.CharUpperPreDataPolicy;
import kd.swc.hcdm.business.policy.salarystandard.IPreDataPolicy;
import kd.swc.hcdm.business.policy.salarystandard.NumberPreDataPolicy;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

public enum SalaryStandardPreDataPolicyType {

    CHAR_UPPER("CHAR_UPPER", CharUpperPreDataPolicy.class),
    NUMBER("NUMBER", NumberPreDataPolicy.class),
    ;

    private String name;
    private IPreDataPolicy preDataPolicy;

    private SalaryStandardPreDataPolicyType(String name, Class<? extends IPreDataPolicy> clazz) {
        this.name = name;
        try {
            // Each constant builds its policy once through the class's no-argument constructor and
            // shares that one instance with every caller; if creation throws, the field is left
            // null.
            preDataPolicy = clazz.newInstance();
        } catch (Exception e) {
        }

    }

    public String getName() {
        return name;
    }

    public IPreDataPolicy getPreDataPolicy() {
        return preDataPolicy;
    }
    
    public static SalaryStandardPreDataPolicyType getPolicyTypeByStdType(SalaryStandardTypeEnum typeEnum) {
        
        if(typeEnum == SalaryStandardTypeEnum.SALARYCOUNT) {
            return CHAR_UPPER;
        } else if(typeEnum == SalaryStandardTypeEnum.BROADBAND) {
            return NUMBER;
        }
        
        // Any other type, or a null argument, yields null.
        return null;
    }
}
