/*
 * Checks DecimalUtils arithmetic and rounding, ColorUtils2 alpha and blending, and ArrayUtils2
 * search, shift and size rules, each against exact expected values.
 */
package app.util2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DecimalUtils rounding, ColorUtils2 alpha and gamma blending, ArrayUtils2 index rules. */
@RunWith(RobolectricTestRunner.class)
public class UtilArithmeticTest {

    @Test
    public void decimalsRoundHalfUpOnDecimalText() throws Exception {
        // A delta of 0 demands exact doubles: in plain double arithmetic 0.1 + 0.2 is not 0.3, so
        // this passes only if the sum is done in decimal.
        assertEquals(0.3, DecimalUtils.add2(0.1, 0.2), 0);
        assertEquals(0.1, DecimalUtils.subtract2(0.3, 0.2), 0);
        assertEquals(3.3, DecimalUtils.multiply2(1.1, 3), 0);
        assertEquals(0.67, DecimalUtils.divide2(2, 3, 2), 0);
        // 1/8 is 0.125, which rounds half up to 0.13 at two places.
        assertEquals(0.13, DecimalUtils.divide2(1, 8, 2), 0);
        assertEquals(2.35, DecimalUtils.round(2.345), 0);
        // round keeps two places: 2.345 goes up to 2.35, and 1.004 goes down to 1.0.
        assertEquals(1.0, DecimalUtils.round(1.004), 0);
        try {
            // A negative scale is expected to throw IllegalAccessException, the checked exception
            // the test method declares.
            DecimalUtils.divide2(1, 3, -1);
            fail();
        } catch (IllegalAccessException expected) {
        }
        try {
            // Division by zero surfaces as an ArithmeticException.
            DecimalUtils.divide2(1, 0, 2);
            fail();
        } catch (ArithmeticException expected) {
        }
    }

    @Test
    public void colours() {
        assertEquals(0x80123456, ColorUtils2.withAlpha(0.5f, 0xFF123456));
        assertEquals(0x00123456, ColorUtils2.withAlpha(0f, 0xFF123456));
        assertEquals(0xFF000000, ColorUtils2.blendColors(0f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0xFFFFFFFF, ColorUtils2.blendColors(1f, 0xFF000000, 0xFFFFFFFF));
        // The colour channels do not blend linearly, since halfway between 0x00 and 0xFF gives
        // 0xBA, not 0x80; in the next case alpha does land at 0x80.
        assertEquals(0xFFBABABA, ColorUtils2.blendColors(0.5f, 0xFF000000, 0xFFFFFFFF));
        assertEquals(0x80000000, ColorUtils2.blendColors(0.5f, 0x00000000, 0xFF000000));
    }

    @Test
    public void arrays() {
        int[] a = {4, 5, 4};
        // indexOf searches from the start index: from 1, the next 4 is at 2; a negative start
        // behaves like 0; a start past the end gives -1.
        assertEquals(2, ArrayUtils2.indexOf(a, 4, 1));
        assertEquals(0, ArrayUtils2.indexOf(a, 4, -3));
        assertEquals(-1, ArrayUtils2.indexOf(a, 4, 9));
        assertFalse(ArrayUtils2.contains((int[]) null, 4));
        // A null target finds no match, even though the array holds a null.
        assertFalse(ArrayUtils2.contains(new String[]{null, "a"}, null));
        assertTrue(ArrayUtils2.contains(new String[]{null, "a"}, "a"));
        long[] l = {1, 2, 3, 4, 5};
        // The copy from index 2 to index 0 stops at the end of the array, so only 3, 4 and 5 move
        // and the old 4, 5 stay at the tail.
        ArrayUtils2.shiftElements(l, 2, 0, 9);
        assertArrayEquals(new long[]{3, 4, 5, 4, 5}, l);
        assertEquals(0, ArrayUtils2.getSize(null));
    }
}
