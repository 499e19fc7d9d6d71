package kd.bos.form.field;

/**
 * Stand-in for the platform's decimal field editor.
 */
public class DecimalEdit extends FieldEdit {
}
