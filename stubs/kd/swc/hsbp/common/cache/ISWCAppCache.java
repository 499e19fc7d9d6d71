package kd.swc.hsbp.common.cache;

/**
 * Stand-in for the base layer's application cache: values by key, shared by everyone using the
 * cache of the same name.
 */
public interface ISWCAppCache {

    void put(String key, Object value);

    /**
     * The value under the key as the given type, or null for a missing key.
     */
    <T> T get(String key, Class<T> type);

    void remove(String key);
}
