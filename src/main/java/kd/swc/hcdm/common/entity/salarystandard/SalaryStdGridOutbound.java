/*
 * An empty serializable class with no fields, so a cached instance carries no grid data.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;

/**
 * 薪酬标准表格数据的承接结构，按页面缓存；本模块只读取缓存，不读取其内容
 */
public class SalaryStdGridOutbound implements Serializable {
    private static final long serialVersionUID = 4691838247720319545L;

    public SalaryStdGridOutbound() {
    }
}
