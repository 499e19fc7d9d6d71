package kd.bos.form;

/**
 * Stand-in for the platform's way of showing a form.
 */
public enum ShowType {
    InContainer,
    MainNewTabPage
}
