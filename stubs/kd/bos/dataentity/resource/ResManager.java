package kd.bos.dataentity.resource;

/**
 * Stand-in for the platform's resource manager. No language bundles ship with the project, so
 * every text comes back as its default, unchanged (callers fill placeholders themselves).
 */
public class ResManager {

    public static String loadKDString(String defaultText, String resourceId, String project, Object... args) {
        return defaultText;
    }
}
