package kd.bos.logging;

/**
 * Stand-in for the platform's logger factory: its loggers write errors to standard error, headed
 * by the class they log for.
 */
public class LogFactory {

    public static Log getLog(Class<?> clazz) {
        String name = clazz.getName();
        return message -> System.err.println("ERROR " + name + " - " + message);
    }
}
