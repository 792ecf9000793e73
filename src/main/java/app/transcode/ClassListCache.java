/*
 * Caches a list of classes for each data, resource and transcode class triple, and get returns
 * null for a triple never put. get borrows the one reusable key by swapping null into the
 * AtomicReference, so a concurrent caller that finds null builds its own key instead of changing
 * one in use; put always stores a new key because the borrowed one is reset on each lookup.
 */
package app.transcode;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class ClassListCache {
    // One key instance is reused between lookups instead of allocating a new one each time
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    private final ArrayMap<MultiClassKey, List<Class<?>>> lists = new ArrayMap<>();

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = cachedKey.getAndSet(null);

        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        List<Class<?>> result;
        synchronized (lists) {
            result = lists.get(key);
        }

        cachedKey.set(key);

        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            List<Class<?>> transcodeClasses) {
        synchronized (lists) {
            lists.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), transcodeClasses);
        }
    }
}
