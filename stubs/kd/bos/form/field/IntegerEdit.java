package kd.bos.form.field;

/**
 * Stand-in for the platform's integer field editor.
 */
public class IntegerEdit extends FieldEdit {
}
