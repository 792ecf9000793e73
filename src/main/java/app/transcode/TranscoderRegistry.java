package app.transcode;

import collection.LookupMap;

import decode.DecodeStage;
import decode.TranscodeChain;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import key.ClassTripleKey;

import transcoder.DefaultTranscoder;

/**
 * Caches transcode chains by data, resource and transcode class. A null from get means the triple
 * was never stored. EMPTY means it was stored with no chain.
 */
public class TranscoderRegistry {
    // Stored in place of a missing chain so that lookups without a result are cached as well
    private static final TranscodeChain<?, ?, ?> EMPTY =
            new TranscodeChain<Object, Object, Object>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodeStage<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new DefaultTranscoder<>(),
                                    null)),
                    null);

    private final LookupMap<ClassTripleKey, TranscodeChain<?, ?, ?>> transcodes = new LookupMap<>();
    // One key instance is reused between lookups instead of allocating a new one each time
    private final AtomicReference<ClassTripleKey> cachedKey = new AtomicReference<>();

    private ClassTripleKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the shared key out of the slot means no two threads ever mutate the same
        // instance. A concurrent caller finds null and builds its own.
        ClassTripleKey key = cachedKey.getAndSet(null);

        if (key == null) {
            key = new ClassTripleKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);

        return key;
    }

    public <Data, TResource, Transcode> TranscodeChain<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        TranscodeChain<Data, TResource, Transcode> result;

        ClassTripleKey key = obtainKey(dataClass, resourceClass, transcodeClass);

        synchronized (transcodes) {
            result = (TranscodeChain<Data, TResource, Transcode>) transcodes.get(key);
        }
        // The key goes back into the slot only after the map read, because the next obtainKey
        // calls set on it. The map never holds this reused instance.
        cachedKey.set(key);

        return result;
    }

    public boolean isEmptyTranscoder(TranscodeChain<?, ?, ?> transcoder) {
        // Recognises the placeholder that put stores in place of a null chain.
        return EMPTY.equals(transcoder);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            TranscodeChain<?, ?, ?> transcoder) {
        synchronized (transcodes) {
            // A fresh key is built here because the map keeps it. Storing the reused key would let
            // later lookups change a stored key. A null chain is stored as EMPTY.
            transcodes.put(
                    new ClassTripleKey(dataClass, resourceClass, transcodeClass),
                    transcoder == null ? EMPTY : transcoder);
        }
    }
}
