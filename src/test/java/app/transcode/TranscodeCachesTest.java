/*
 * Unit tests of TranscoderRegistry and ClassListCache, both keyed by a triple of classes. The
 * first test checks three things: a stored load path comes back by its exact triple, an unknown
 * triple gives null, and storing null records something the registry treats as empty. The second
 * alternates missing and hitting lookups. It shows that a miss leaves the stored entry intact, so
 * later hits still return the very same object.
 */
package app.transcode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TranscodeCachesTest {

    @Test
    public void registryKeepsChainsByTripleAndMarksMissingOnesEmpty() {
        TranscoderRegistry registry = new TranscoderRegistry();
        LoadPath<String, Integer, Long> chain = chain();
        assertNull(registry.get(String.class, Integer.class, Long.class));

        registry.put(String.class, Integer.class, Long.class, chain);
        // Storing null records an absent chain. The assertion below checks that whatever get
        // returns for that triple counts as empty under isEmptyTranscoder.
        registry.put(String.class, Integer.class, Object.class, null);
        assertSame(chain, registry.get(String.class, Integer.class, Long.class));
        assertFalse(registry.isEmptyTranscoder(chain));
        assertTrue(registry.isEmptyTranscoder(registry.get(String.class, Integer.class, Object.class)));
    }

    @Test
    public void theReusedLookupKeyNeverChangesAStoredKey() {
        TranscoderRegistry registry = new TranscoderRegistry();
        LoadPath<String, Integer, Long> chain = chain();
        registry.put(String.class, Integer.class, Long.class, chain);
        // A miss with a different triple runs between the hits. If the miss altered a stored key,
        // the following hit would no longer return the chain.
        assertNull(registry.get(Long.class, Long.class, Long.class));
        assertSame(chain, registry.get(String.class, Integer.class, Long.class));
        assertNull(registry.get(Long.class, Long.class, Long.class));
        assertSame(chain, registry.get(String.class, Integer.class, Long.class));

        ClassListCache cache = new ClassListCache();
        List<Class<?>> list = List.of(Long.class);
        cache.put(String.class, Integer.class, Long.class, list);
        // The same miss, hit, miss, hit sequence for ClassListCache, whose entries are lists of
        // classes.
        assertNull(cache.get(Long.class, Long.class, Long.class));
        assertSame(list, cache.get(String.class, Integer.class, Long.class));
        assertNull(cache.get(Long.class, Long.class, Long.class));
        assertSame(list, cache.get(String.class, Integer.class, Long.class));
    }

    /**
     * Builds a minimal chain: one decode path with no decoders and a transcoder returning null. It
     * is never run, only compared by identity.
     */
    private static LoadPath<String, Integer, Long> chain() {
        DecodePath<String, Integer, Long> path = new DecodePath<>(String.class, Integer.class, Long.class,
                Collections.emptyList(), (resource, options) -> null, null);
        return new LoadPath<>(String.class, Integer.class, Long.class, List.of(path), null);
    }
}
