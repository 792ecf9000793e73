/*
 * Pins down how the CollectionsToArrayKtKt helpers copy a collection into an array. toArray must
 * size its result by what the iterator yields, not by size(). toArrayInto must fill a large enough
 * array in place and null the slot after the last element. Otherwise it must return a new array of
 * the given array's runtime type.
 */
package kotlin.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

public class CollectionsToArrayKtTest {

    /** A collection whose size says one thing and whose iterator yields the given elements. */
    private static AbstractCollection<Object> claiming(int size, Object... elements) {
        return new AbstractCollection<>() {
            @Override
            public Iterator<Object> iterator() {
                return Arrays.asList(elements).iterator();
            }

            @Override
            public int size() {
                return size;
            }
        };
    }

    @Test
    public void toArrayIsAsLongAsTheElementsTheIteratorYields() {
        assertArrayEquals(new Object[] {"a", "b"}, CollectionsToArrayKtKt.toArray(List.of("a", "b")));
        // Claiming 2 but yielding 4 gives a length-4 array; claiming 5 but yielding 1 gives a
        // length-1 array.
        assertArrayEquals(new Object[] {1, 2, 3, 4}, CollectionsToArrayKtKt.toArray(claiming(2, 1, 2, 3, 4)));
        assertArrayEquals(new Object[] {1}, CollectionsToArrayKtKt.toArray(claiming(5, 1)));
        assertEquals(0, CollectionsToArrayKtKt.toArray(claiming(3)).length);
    }

    @Test
    public void toArrayIntoReusesALargeEnoughArrayOrAllocatesOneOfItsType() {
        String[] large = {"x", "x", "x", "x"};
        Object[] reused = CollectionsToArrayKtKt.toArrayInto(List.of("a", "b"), large);
        assertSame(large, reused);
        // Two elements go into a length-4 array: slots 0 and 1 hold them, slot 2 is set to null,
        // and slot 3 keeps "x".
        assertArrayEquals(new String[] {"a", "b", null, "x"}, reused);

        String[] small = new String[1];
        Object[] allocated = CollectionsToArrayKtKt.toArrayInto(List.of("a", "b", "c"), small);
        assertEquals(String[].class, allocated.getClass());
        assertArrayEquals(new String[] {"a", "b", "c"}, allocated);

        // The empty array is too small from the start, and the claimed size of 1 is too small for
        // the 2 elements yielded. The result still holds both, as a String[].
        Object[] grown = CollectionsToArrayKtKt.toArrayInto(claiming(1, "a", "b"), new String[0]);
        assertEquals(String[].class, grown.getClass());
        assertArrayEquals(new String[] {"a", "b"}, grown);

        String[] emptied = {"x"};
        CollectionsToArrayKtKt.toArrayInto(List.of(), emptied);
        assertNull(emptied[0]);
    }
}
