/*
 * Holds a salary standard's basic settings: id, type, currency id and currency object, the
 * salary-count and rank switches, the count base amount, the monetary unit code, a job-related id
 * and the calculation method. Nothing is validated or derived. The currency id and the currency
 * object are set separately, so the caller must keep them consistent.
 */
package kd.swc.hcdm.common.entity.salarystandard;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.swc.hcdm.common.entity.CurrencyEntity;
import kd.swc.hcdm.common.enums.CalculationMethodEnum;
import kd.swc.hcdm.common.enums.SalaryStandardTypeEnum;

/**
 * 薪酬标准基本信息
 */
public class SalaryStandardBaseEntity implements Serializable {
    private static final long serialVersionUID = -6508326873245116302L;

    private Long id;
    private SalaryStandardTypeEnum type;
    private Long currencyId;
    private CurrencyEntity currencyEntity;
    /**
     * 是否使用薪数：1使用，0不使用
     */
    private int isUseSalaryCount;
    /**
     * 是否使用薪档：1使用，0不使用
     */
    private int isUseSalaryRank;
    /**
     * 薪数底数，可为空
     */
    private BigDecimal salaryCountAmount;
    /**
     * 金额单位编码
     */
    private String monetaryUnit;
    private Long jobScmId;
    private CalculationMethodEnum calcMethod;

    public SalaryStandardBaseEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * May be null for a type code this module does not know.
     */
    public SalaryStandardTypeEnum getType() {
        return type;
    }

    public void setType(SalaryStandardTypeEnum type) {
        this.type = type;
    }

    public Long getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(Long currencyId) {
        this.currencyId = currencyId;
    }

    public CurrencyEntity getCurrencyEntity() {
        return currencyEntity;
    }

    public void setCurrencyEntity(CurrencyEntity currencyEntity) {
        this.currencyEntity = currencyEntity;
    }

    public int getIsUseSalaryCount() {
        return isUseSalaryCount;
    }

    /**
     * 1 turns salary counts on and 0 turns them off; any other int is stored as given.
     */
    public void setIsUseSalaryCount(int isUseSalaryCount) {
        this.isUseSalaryCount = isUseSalaryCount;
    }

    public int getIsUseSalaryRank() {
        return isUseSalaryRank;
    }

    /**
     * Same 1/0 convention as isUseSalaryCount, and it is not checked either.
     */
    public void setIsUseSalaryRank(int isUseSalaryRank) {
        this.isUseSalaryRank = isUseSalaryRank;
    }

    /**
     * Returns null when no base is set. As a BigDecimal, the value keeps the scale it was set
     * with, so equals on 1.0 and 1.00 is false while compareTo gives 0.
     */
    public BigDecimal getSalaryCountAmount() {
        return salaryCountAmount;
    }

    public void setSalaryCountAmount(BigDecimal salaryCountAmount) {
        this.salaryCountAmount = salaryCountAmount;
    }

    public String getMonetaryUnit() {
        return monetaryUnit;
    }

    public void setMonetaryUnit(String monetaryUnit) {
        this.monetaryUnit = monetaryUnit;
    }

    public void setJobScmId(Long jobScmId) {
        this.jobScmId = jobScmId;
    }

    public CalculationMethodEnum getCalcMethod() {
        return calcMethod;
    }

    /**
     * A null method is stored as given.
     */
    public void setCalcMethod(CalculationMethodEnum calcMethod) {
        this.calcMethod = calcMethod;
    }
}
