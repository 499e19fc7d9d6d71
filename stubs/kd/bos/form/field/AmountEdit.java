package kd.bos.form.field;

/**
 * Stand-in for the platform's amount field editor, a decimal editor.
 */
public class AmountEdit extends DecimalEdit {
}
