/*
 * Caches one LoadPath per data, resource and transcode class triple. put stores the shared EMPTY
 * path when given null, so get can tell a triple recorded as having no path (EMPTY, checked with
 * isEmptyTranscoder) from one never recorded (null). Lookups borrow a single reusable key through
 * obtainKey and hand it back afterwards, while put stores a new key each time.
 */
package app.transcode;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class TranscoderRegistry {
    // Stored in place of a missing chain so that lookups without a result are cached as well
    private static final LoadPath<?, ?, ?> EMPTY =
            new LoadPath<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);

    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> transcodes = new ArrayMap<>();
    // One key instance is reused between lookups instead of allocating a new one each time
    private final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

    /**
     * getAndSet(null) takes the key out of the shared slot, so two threads never set the same key
     * object at once; a thread that finds the slot empty makes a fresh key.
     */
    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = cachedKey.getAndSet(null);

        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);

        return key;
    }

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        LoadPath<Data, TResource, Transcode> result;

        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);

        synchronized (transcodes) {
            result = (LoadPath<Data, TResource, Transcode>) transcodes.get(key);
        }
        // The key goes back only after the map read has finished under the lock, so the next
        // borrower can reset it safely.
        cachedKey.set(key);

        return result;
    }

    public boolean isEmptyTranscoder(LoadPath<?, ?, ?> transcoder) {
        return EMPTY.equals(transcoder);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> transcoder) {
        synchronized (transcodes) {
            // A new key is stored because the borrowed lookup key is reset on every get and would
            // otherwise change a stored entry's key.
            transcodes.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    transcoder == null ? EMPTY : transcoder);
        }
    }
}
