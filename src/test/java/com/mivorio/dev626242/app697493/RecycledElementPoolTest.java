/*
 * Plain JUnit tests of RecycledElementPool through an anonymous subclass that makes
 * StringBuilders, builds plain arrays, and adds each element passed to recycleElement to the
 * recycled list, so a test can see which elements the pool gives up.
 */
package com.mivorio.dev626242.app697493;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RecycledElementPoolTest {
    /**
     * Every element the pool has passed to recycleElement, in the order it did so.
     */
    private final List<StringBuilder> recycled = new ArrayList<StringBuilder>();

    /** Chunks of 10, and a direct array for capacities up to 10. */
    private final RecycledElementPool<StringBuilder> pool = new RecycledElementPool<StringBuilder>(10, 10) {
        protected StringBuilder createElement() {
            return new StringBuilder();
        }

        protected void recycleElement(StringBuilder element) {
            recycled.add(element);
        }

        protected StringBuilder[] newArray(int size) {
            return new StringBuilder[size];
        }
    };

    @Test
    public void directArrayHandsBackThePositionsElement() {
        StringBuilder element = pool.getElement(3);
        assertNotNull(element);
        // Asking again for position 3 gives the same element, not a new one.
        assertSame(element, pool.getElement(3));
    }

    @Test
    public void ringGrowingOntoOneSlotRecyclesTheDisplacedElement() {
        // Elements at positions 3 and 33 are taken before the pool grows again, so the second
        // ensureCapacity has two live elements it could displace.
        pool.ensureCapacity(20, 100);
        StringBuilder three = pool.getElement(3);
        StringBuilder thirtyThree = pool.getElement(33);

        pool.ensureCapacity(25, 100);
        // Growing from 20 to 25 displaces exactly one element: the one at position 3 goes to
        // recycleElement, while position 33 keeps its element.
        assertEquals(1, recycled.size());
        assertSame(three, recycled.get(0));
        assertSame(thirtyThree, pool.getElement(33));
    }
}
