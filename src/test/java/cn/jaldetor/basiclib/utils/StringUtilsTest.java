/*
 * Pins the outputs of StringUtils' price formatting, of its two emptiness checks and of its
 * readers of image size from URL parameters.
 */
package cn.jaldetor.basiclib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void formatsPriceInFenAsYuan() {
        // Input is in fen, output in yuan with trailing zeros dropped: 1250 gives 12.5, 1200 gives
        // 12, and 9 gives 0.09.
        assertEquals("12.5", StringUtils.formatPrice(1250));
        assertEquals("12.05", StringUtils.formatPrice(1205));
        assertEquals("12", StringUtils.formatPrice(1200));
        assertEquals("0.09", StringUtils.formatPrice(9));
    }

    @Test
    public void isEmptyStringAlsoTakesBlankAndNullTextButIsEmptyNot() {
        // isEmptyString treats blank text, and the text "null" with spaces around it, as empty.
        // isEmpty takes both as non-empty and only null as empty here.
        assertTrue(StringUtils.isEmptyString(" null "));
        assertTrue(StringUtils.isEmptyString("  "));
        assertFalse(StringUtils.isEmpty("  "));
        assertFalse(StringUtils.isEmpty("null"));
        assertTrue(StringUtils.isEmpty(null));
    }

    @Test
    public void readsImageSizeFromUrlOrZero() {
        String url = "http://img.test/a.jpg?mryxw=750&mryxh=abc";
        // The query value is read as an int; a non-numeric value or a missing parameter yields 0.
        assertEquals(750, StringUtils.getMryxwFromUrl(url));
        assertEquals(0, StringUtils.getMryxhFromUrl(url));
        assertEquals(0, StringUtils.getMryxwFromUrl("http://img.test/a.jpg"));
    }
}
