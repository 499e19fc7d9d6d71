package kd.bos.dataentity.utils;

/**
 * Stand-in for the platform's string helpers; hands on to commons-lang3.
 */
public class StringUtils {

    /**
     * Joins the elements with "," (a null element gives an empty part), so that (1,23,4) and
     * (12,3,4) give different texts.
     */
    public static String join(Object[] array) {
        return org.apache.commons.lang3.StringUtils.join(array, ',');
    }
}
