package app.transcode;

import collection.LookupMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

public class ClassListCache {
    // One key instance is reused between lookups instead of allocating a new one each time
    private final AtomicReference<ClassTripleKey> cachedKey = new AtomicReference<>();
    private final LookupMap<ClassTripleKey, List<Class<?>>> lists = new LookupMap<>();

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Same key reuse as TranscoderRegistry. The key is taken out with getAndSet so that a
        // concurrent caller allocates its own instead of sharing it.
        ClassTripleKey key = cachedKey.getAndSet(null);

        if (key == null) {
            key = new ClassTripleKey(dataClass, resourceClass, transcodeClass);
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
            // A null list is stored as is, so get cannot tell it apart from a triple that was
            // never put.
            lists.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass), transcodeClasses);
        }
    }
}
