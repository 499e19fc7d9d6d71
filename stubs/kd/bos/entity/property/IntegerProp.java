package kd.bos.entity.property;

/**
 * Stand-in for the platform's integer field property.
 */
public class IntegerProp extends FieldProp {
}
