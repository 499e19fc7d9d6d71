/*
 * The two dimensions of a salary standard, grade and rank, each carrying an SWCI18NParam for its
 * display name.
 */
package kd.swc.hcdm.business.enums;

import kd.swc.hsbp.common.entity.SWCI18NParam;

/**
 * 薪酬标准维度
 */
public enum StdDimensionsType {

    GRADE(new SWCI18NParam("薪等", "StdDimensionsType_0", "swc-hcdm-business")),
    RANK(new SWCI18NParam("薪档", "StdDimensionsType_1", "swc-hcdm-business")),
    ;

    private final SWCI18NParam nameParam;

    StdDimensionsType(SWCI18NParam nameParam) {
        this.nameParam = nameParam;
    }

    public SWCI18NParam getNameParam() {
        return nameParam;
    }
}
