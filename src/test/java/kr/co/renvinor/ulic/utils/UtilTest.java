/*
 * Tests the static Util helpers: dp to pixel conversion, current date and timestamp strings, the
 * last day of a month, lenient number parsing, and null-tolerant string helpers. Parsing failures
 * and null inputs come back as zero or a given default instead of throwing.
 */
package kr.co.renvinor.ulic.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void dpConvertsToPixelsAndNeedsAnActivityForDpi() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // At xxhdpi the density is 3, so 10 gives 30 with an activity, while getDPI returns 0 for
        // a non-activity context.
        assertEquals(30, Util.getDPI(10, activity));
        assertEquals(0, Util.getDPI(10, RuntimeEnvironment.getApplication()));
        // getDip works with any context: 1.5 * 3 = 4.5 comes back as 4, so the fraction is
        // dropped, not rounded.
        assertEquals(4, Util.getDip(1.5f, RuntimeEnvironment.getApplication()));
    }

    @Test
    public void datesAndTimestamps() throws Exception {
        // Truncated to whole seconds because the date string has no milliseconds, so the parsed
        // time can be earlier than the raw clock reading.
        long before = System.currentTimeMillis() / 1000 * 1000;
        Date now = new SimpleDateFormat("yyyyMMddHHmmss").parse(Util.getCurrentDate());
        assertTrue(now.getTime() >= before && now.getTime() <= System.currentTimeMillis());
        long seconds = Long.parseLong(Util.currentTimeStamp());
        assertTrue(Math.abs(seconds - System.currentTimeMillis() / 1000) <= 1);

        // The month is parsed with the given pattern: 202402 is February of the leap year 2024,
        // giving 29. Text that does not parse gives an empty string.
        assertEquals("29", Util.lastDayOfMonth("202402", "yyyyMM"));
        assertEquals("", Util.lastDayOfMonth("February", "yyyyMM"));
    }

    @Test
    public void parsersFallBackToZeroAndStringsToDefaults() {
        assertEquals(42, Util.parseInt("42"));
        // Any text that is not a whole number, such as 4x, or null parses to 0; the float and
        // double parsers behave the same way.
        assertEquals(0, Util.parseInt("4x"));
        assertEquals(0, Util.parseInt(null));
        assertEquals(1.5f, Util.parseFloat("1.5"), 0f);
        assertEquals(0f, Util.parseFloat("x"), 0f);
        assertEquals(0f, Util.parseFloat(null), 0f);
        assertEquals(2.25, Util.parseDouble("2.25"), 0);
        assertEquals(0.0, Util.parseDouble("x"), 0);
        assertEquals(0.0, Util.parseDouble(null), 0);

        // The bytes are decoded as UTF-8 here, so Korean text round-trips, and a null array gives
        // an empty string.
        assertEquals("데이터", Util.byteArrayToString("데이터".getBytes(StandardCharsets.UTF_8)));
        assertEquals("", Util.byteArrayToString(null));
        assertEquals("fallback", Util.nullString(null, "fallback"));
        assertEquals("value", Util.nullString("value", "fallback"));
    }
}
