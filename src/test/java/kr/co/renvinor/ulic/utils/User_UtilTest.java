/*
 * Tests the grab-bag User_Util helpers: progress and alert dialogs, toasts, shared preferences,
 * date formatting driven by a stored database date, and byte, hex, MAC, CRC and packet
 * conversions. Dialog tests record button presses through one shared listener, and dialogs and
 * toasts reach the app through static fields of User_Value. Those statics persist between tests,
 * so DB_TODAY is reset after each one.
 */
package kr.co.renvinor.ulic.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import kr.co.renvinor.ulic.R;

@RunWith(RobolectricTestRunner.class)
public class User_UtilTest {

    /**
     * Collects the which argument of every button press, in order, so assertions can check index
     * 0, 1 and so on.
     */
    private final List<Integer> pressed = new ArrayList<Integer>();
    private final DialogInterface.OnClickListener recorder = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            pressed.add(which);
        }
    };

    @After
    public void tearDown() {
        // DB_TODAY is a static field, so a date set by one test would otherwise leak into the
        // next.
        User_Value.DB_TODAY = "";
    }

    private static void press(AlertDialog dialog, int which) {
        // Clicks the button view itself, then idles the looper so the listener and any dismissal
        // have run.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void progressDialogsShowTheirTextButtonAndMax() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        // The spinner-style overload shows a title, a message and a negative button with the given
        // text, and that button reports BUTTON_NEGATIVE to the listener.
        ProgressDialog spinner = User_Util.UProgressDialog.show(activity, "읽는 중", "잠시만", "중지", false, recorder);
        assertTrue(spinner.isShowing());
        assertEquals("읽는 중", shadowOf(spinner).getTitle());
        assertEquals("잠시만", shadowOf(spinner).getMessage());
        assertEquals(ProgressDialog.STYLE_SPINNER, shadowOf(spinner).getProgressStyle());
        assertEquals("중지", spinner.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(spinner, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) pressed.get(0));
        User_Util.UProgressDialog.dismiss(spinner);
        assertFalse(spinner.isShowing());

        // The other overload makes a horizontal bar with the given maximum, 250 here. It passes no
        // button text, and its negative button stays hidden.
        ProgressDialog bar = User_Util.UProgressDialog.show(activity, "", "받는 중", true, 250);
        assertEquals(ProgressDialog.STYLE_HORIZONTAL, shadowOf(bar).getProgressStyle());
        assertEquals(250, bar.getMax());
        assertEquals("", shadowOf(bar).getTitle().toString());
        assertEquals(View.GONE, bar.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void toastsShowTextWithTheirDuration() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The toast helpers take no context argument; they use this static activity, so it must be
        // set first.
        User_Value.m_ActActivity = activity;

        User_Util.UToast.showToast("길게");
        assertEquals("길게", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The resource overload resolves the string id, here the app name ULIC, and shows it for
        // the short duration.
        User_Util.UToast.showShortToast(R.string.app_name);
        assertEquals("ULIC", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void alertsRunTheirListenersAndTheNewestIsHeld() {
        Activity activity = Robolectric.setupActivity(Activity.class);

        User_Util.UDialog.show(activity, "알림", "저장했습니다", "확인", recorder, null);
        // The newest alert is held in User_Value.m_alertDialog, which each show replaces.
        AlertDialog alert = User_Value.m_alertDialog;
        assertEquals("저장했습니다", shadowOf(alert).getMessage());
        press(alert, DialogInterface.BUTTON_POSITIVE);
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) pressed.get(0));
        assertFalse(alert.isShowing());

        // No positive listener: no positive button; the neutral one cancels by default.
        User_Util.UDialog.show(activity, "알림", "계속할까요", "예", "아니오", null, null);
        AlertDialog neutral = User_Value.m_alertDialog;
        assertFalse(neutral == alert);
        // With a null positive listener, the positive button is hidden; the neutral button still
        // dismisses the dialog with no listener given.
        assertEquals(View.GONE, neutral.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        assertEquals("아니오", neutral.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(neutral, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(neutral.isShowing());

        LinearLayout layout = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setId(View.generateViewId());
        layout.addView(text);
        User_Util.UDialog.show(activity, layout, text.getId(), "알림", "완료", "예", "닫기", recorder, recorder);
        // The message is written into the given TextView with one leading space added, and the
        // neutral press is the second one recorded.
        assertEquals(" 완료", text.getText().toString());
        press(User_Value.m_alertDialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(DialogInterface.BUTTON_NEUTRAL, (int) pressed.get(1));
    }

    @Test
    public void preferencesPutGetAndRemove() {
        Context context = RuntimeEnvironment.getApplication();

        User_Util.USharedPreference.putSharedPreference(context, "name", "ulic");
        User_Util.USharedPreference.putSharedPreference(context, "flag", true);
        User_Util.USharedPreference.putSharedPreference(context, "count", 3);
        assertEquals("ulic", User_Util.USharedPreference.getSharedPreference(context, "name"));
        assertTrue(User_Util.USharedPreference.getBooleanSharedPreference(context, "flag"));
        assertEquals(3, User_Util.USharedPreference.getIntSharedPreference(context, "count"));

        User_Util.USharedPreference.removeSharedPreference(context, "name");
        assertNull(User_Util.USharedPreference.getSharedPreference(context, "name"));
        assertFalse(User_Util.USharedPreference.getBooleanSharedPreference(context, "missing"));

        // Column sizes are stored under the context's class name, a dot, and the column name; with
        // no such key the given default 120 comes back, and after storing 80 under that composed
        // key, 80 does.
        assertEquals(120, User_Util.USharedPreference.getSharedColumnSize(context, "colA", 120));
        User_Util.USharedPreference.putSharedPreference(context, context.getClass().getName() + ".colA", 80);
        assertEquals(80, User_Util.USharedPreference.getSharedColumnSize(context, "colA", 120));
    }

    @Test
    public void datesFollowDbTodayWhenItParses() throws Exception {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                User_Util.UDate.nowDateToStr());

        // A parsable DB_TODAY of 20260601 replaces the system clock for all the date helpers
        // below.
        User_Value.DB_TODAY = "20260601";
        assertEquals("2026-06-01", User_Util.UDate.nowDateToStr());
        assertEquals("2026.06", User_Util.UDate.nowDateToStr("yyyy.MM"));
        // An offset of -1 crosses the month boundary: 2026-06-01 becomes 2026-05-31.
        assertEquals("2026-05-31", User_Util.UDate.nowDateToCalcDay(-1));
        assertEquals("2026-06-01", User_Util.UDate.firstDayDateToStr());

        assertEquals("2020-01-05", User_Util.UDate.DateToStr(User_Util.UDate.strToDate("2020-01-05")));
        try {
            // strToDate only accepts the year-month-day form, so other text raises ParseException.
            User_Util.UDate.strToDate("5 Jan");
            fail();
        } catch (ParseException expected) {
        }
        assertEquals("2020/01/05", User_Util.UDate.StringToDataString("20200105", "/"));
        // Input that is not exactly eight digits long, or is null, gives an empty string instead
        // of a reformatted date.
        assertEquals("", User_Util.UDate.StringToDataString("2020015", "/"));
        assertEquals("", User_Util.UDate.StringToDataString(null, "/"));
    }

    @Test
    public void lastDayIsThatOfNowDatesMonthWhateverTheSystemDay() {
        String[] expected = {"31", "28", "31", "30", "31", "30", "31", "31", "30", "31", "30", "31"};
        for (int month = 1; month <= 12; month++) {
            // Day 15 of each month of 2026 must yield that month's last day; 2026 is not a leap
            // year, so February ends on the 28th, while 2024 gives the 29th.
            User_Value.DB_TODAY = String.format("2026%02d15", month);
            assertEquals(String.format("2026-%02d-%s", month, expected[month - 1]),
                    User_Util.UDate.lastDayDataToStr());
        }
        User_Value.DB_TODAY = "20240210";
        assertEquals("2024-02-29", User_Util.UDate.lastDayDataToStr());
    }

    @Test
    public void macAndHexTextBothWays() {
        byte[] mac = {1, 2, 3, 4, 5, (byte) 0xAB};
        // The byte order is reversed: the last byte, 0xAB, is printed first. convertMacAddress
        // reverses it back, and an array shorter than six bytes gives null.
        assertEquals("AB:05:04:03:02:01", User_Util.UByte.macToString(mac));
        assertArrayEquals(mac, User_Util.UByte.convertMacAddress("AB:05:04:03:02:01"));
        assertNull(User_Util.UByte.macToString(new byte[5]));

        // Each byte is printed as two upper-case hex digits followed by a space, while an empty
        // array gives 00 without a space.
        assertEquals("01 AB ", User_Util.UByte.toHexString(new byte[]{1, (byte) 0xAB}));
        assertEquals("00", User_Util.UByte.toHexString(new byte[0]));
        // The length argument limits output to the first n bytes; a length beyond the array, 2 for
        // one byte, gives 00.
        assertEquals("01 ", User_Util.UByte.toHexString(new byte[]{1, 2}, 1));
        assertEquals("00", User_Util.UByte.toHexString(new byte[]{1}, 2));
        assertArrayEquals(new byte[]{0x0A, (byte) 0xFF}, User_Util.UByte.hexStringToByteArray("0AFF"));
        // Hex text of odd length cannot split into whole bytes and gives null.
        assertNull(User_Util.UByte.hexStringToByteArray("0AF"));
    }

    @Test
    public void crc8IsDallasMaxims() {
        byte[] check = "123456789".getBytes(StandardCharsets.US_ASCII);
        // The expected 0xA1 is the CRC-8 of the ASCII digits one to nine starting from 0. Feeding
        // the bytes one at a time through CRC8Byte must reach the same value, so the two methods
        // can be mixed.
        assertEquals((byte) 0xA1, User_Util.UByte.getCRC8((byte) 0, check, check.length));

        byte crc = 0;
        for (byte b : check) {
            crc = User_Util.UByte.CRC8Byte(b, crc);
        }
        assertEquals((byte) 0xA1, crc);
    }

    @Test
    public void integersPacketsAndChecksum() {
        // Bytes are read big-endian: 1 * 256 + 2 = 258, and toByteArray writes 258 back as four
        // big-endian bytes.
        assertEquals(258, User_Util.UByte.toInt(new byte[]{1, 2}));
        assertArrayEquals(new byte[]{0, 0, 1, 2}, User_Util.UByte.toByteArray(258));
        assertArrayEquals(new byte[]{(byte) 0xFF}, User_Util.UByte.toByteArray(255, 1));
        // A value that does not fit the requested width, 256 in one byte, or a width over four
        // bytes gives null.
        assertNull(User_Util.UByte.toByteArray(256, 1));
        assertNull(User_Util.UByte.toByteArray(1, 5));

        // Only the second and third bytes enter the checksum: the leading byte and the last two
        // are skipped, leaving 0x11 XOR 0x22.
        assertEquals((byte) (0x11 ^ 0x22), User_Util.UByte.getCheckSum(new byte[]{0x7F, 0x11, 0x22, 0x33, 0x44}));

        // Ten bytes split by four give packets of 4, 4 and 2, while eight bytes give exactly two
        // full packets with no empty trailing one.
        byte[][] packets = User_Util.UByte.splitBytes(new byte[10], 4);
        assertEquals(3, packets.length);
        assertEquals(4, packets[1].length);
        assertEquals(2, packets[2].length);
        assertEquals(2, User_Util.UByte.splitBytes(new byte[8], 4).length);
    }
}
