package kd.bos.entity.property;

/**
 * Stand-in for the platform's decimal field property: holds its precision (digits in all) and
 * scale (digits after the point).
 */
public class DecimalProp extends FieldProp {

    private int precision;

    private int scale;

    public int getPrecision() {
        return precision;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
