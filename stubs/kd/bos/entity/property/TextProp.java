package kd.bos.entity.property;

/**
 * Stand-in for the platform's text field property.
 */
public class TextProp extends FieldProp {
}
