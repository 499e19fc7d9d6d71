/*
 * A serializable currency value with an id, number, name and sign. Only the number and name are
 * exposed through getters.
 */
package kd.swc.hcdm.common.entity;

import java.io.Serializable;

/**
 * 币别
 */
public class CurrencyEntity implements Serializable {
    /**
     * Serialized forms stay readable only while this value is left unchanged.
     */
    private static final long serialVersionUID = -3263475880162472593L;

    private long id;
    private String number;
    private String name;
    private String sign;

    /**
     * An empty currency, used when the standard has none.
     */
    public CurrencyEntity() {
    }

    /**
     * Stores every argument as given, with no null checks.
     */
    public CurrencyEntity(long id, String number, String name, String sign) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.sign = sign;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
