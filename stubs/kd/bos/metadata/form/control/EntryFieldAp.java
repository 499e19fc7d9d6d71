package kd.bos.metadata.form.control;

/**
 * Stand-in for the platform's layout metadata of a field in an entry (a grid column).
 */
public class EntryFieldAp extends FieldAp {
}
