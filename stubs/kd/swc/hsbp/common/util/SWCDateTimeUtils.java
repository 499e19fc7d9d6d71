package kd.swc.hsbp.common.util;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * Stand-in for the base layer's date helpers; hands on to commons-lang3.
 */
public class SWCDateTimeUtils {

    /**
     * The date in the given pattern (for example "yyyy-MM-dd"); null for a null date.
     */
    public static String format(Date date, String pattern) {
        return date == null ? null : DateFormatUtils.format(date, pattern);
    }
}
