package kd.bos.bill;

/**
 * Stand-in for the platform's operation status a form is opened in.
 */
public enum OperationStatus {
    ADDNEW,
    VIEW
}
