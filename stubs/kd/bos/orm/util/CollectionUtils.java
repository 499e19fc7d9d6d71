package kd.bos.orm.util;

import java.util.Collection;

/**
 * Stand-in for the platform's null-safe collection helpers; hands on to commons-collections4.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> coll) {
        return org.apache.commons.collections4.CollectionUtils.isEmpty(coll);
    }
}
