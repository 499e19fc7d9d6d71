package kd.swc.hsbp.common.cache;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.SerializationUtils;

/**
 * Stand-in for the base layer's application caches: one cache per name. Like a shared cache it
 * keeps a serialized copy of each value (so values must be Serializable), and every get gives a
 * new copy.
 */
public class SWCAppCache implements ISWCAppCache {

    private static final Map<String, SWCAppCache> CACHES = new ConcurrentHashMap<>();

    private final Map<String, byte[]> values = new ConcurrentHashMap<>();

    private SWCAppCache() {
    }

    public static ISWCAppCache get(String cacheName) {
        return CACHES.computeIfAbsent(cacheName, name -> new SWCAppCache());
    }

    @Override
    public void put(String key, Object value) {
        values.put(key, SerializationUtils.serialize((Serializable) value));
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        byte[] bytes = values.get(key);
        return bytes == null ? null : type.cast(SerializationUtils.deserialize(bytes));
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }
}
