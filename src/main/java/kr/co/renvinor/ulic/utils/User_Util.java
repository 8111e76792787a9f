/*
 * Groups static helpers into nested classes: spinner and horizontal progress dialogs, toasts,
 * alert dialogs, default SharedPreferences access, date strings and byte-array conversions. Each
 * int-resource overload resolves its strings through the Activity and calls the matching String
 * overload, so the String version holds all the dialog setup. Several helpers share static state
 * in User_Value: the toast overloads without a Context read m_ActActivity, every alert dialog is
 * stored in m_alertDialog before it is shown, and the date helpers treat DB_TODAY as today when it
 * parses as yyyyMMdd, with the device clock as fallback. The byte helpers cover big-endian
 * integers, hex text, reversed MAC byte order and a table-driven CRC-8.
 */
package kr.co.renvinor.ulic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @category 사용자가 사용하는 function base 클래스
 */

public class User_Util {
    /**
     * @delegate UProgressDialog
     * @category 로딩화면 Dialog Util
     */
    public static class UProgressDialog {
        /**
         * Dismisses only when the dialog exists and is still showing, so it can be called with
         * null or after the dialog has already closed.
         */
        public static void dismiss(ProgressDialog _progressDialog) {
            if (_progressDialog != null && _progressDialog.isShowing()) {
                _progressDialog.dismiss();
            }
        }

        /**
         * Resolves title and message from resources and passes an empty button label with a null
         * listener, so the spinner dialog is built without a button.
         */
        public static ProgressDialog show(Activity activity, int resTitle,
                                          int resMessage, boolean cancelable) {
            return show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    "",
                    cancelable,
                    null);
        }

        /**
         * Literal-string form of the spinner dialog; as above, the null listener means no button
         * is added.
         */
        public static ProgressDialog show(Activity activity, String title,
                                          String message, boolean cancelable) {
            return show(activity, title, message, "", cancelable, null);
        }

        public static ProgressDialog show(Activity activity, int resTitle,
                                          int resMessage, int resButton, boolean cancelable,
                                          DialogInterface.OnClickListener listener) {
            return show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resButton),
                    cancelable,
                    listener);
        }

        /**
         * Builds, shows and returns an indeterminate spinner dialog; the caller owns the returned
         * dialog and is expected to close it, for example through dismiss.
         */
        public static ProgressDialog show(Activity activity, String title,
                                          String message, String button, boolean cancelable,
                                          DialogInterface.OnClickListener listener) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(cancelable);
            // A null or empty title leaves the title unset instead of setting blank text.
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            // The negative button is added only when a listener is given; without one the button
            // text is never used, which is why the shorter overloads can pass an empty label.
            if (listener != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button, listener);
            }
            // The dialog is already visible when it is returned, so the caller updates or
            // dismisses a live dialog.
            dialog.show();

            return dialog;
        }

        /**
         * <pre>
         * Description: % 확인이 가능한 ProgressBar dialog
         * </pre>
         */
        public static ProgressDialog show(Activity activity, int resTitle,
                                          int resMessage, boolean cancelable, int max) {
            // Passes max through to the horizontal-bar version, where the percentage shown is
            // progress over max, e.g. progress 25 with max 50 shows 50%.
            return show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    "",
                    cancelable,
                    max,
                    null);
        }

        /**
         * <pre>
         * Description: % 확인이 가능한 ProgressBar dialog
         * </pre>
         */
        public static ProgressDialog show(Activity activity, String title,
                                          String message, boolean cancelable, int max) {
            return show(activity, title, message, "", cancelable, max, null);
        }

        /**
         * <pre>
         * Description: % 확인이 가능한 ProgressBar dialog
         * </pre>
         */
        public static ProgressDialog show(Activity activity, int resTitle,
                                          int resMessage, int resButton, int max, boolean cancelable,
                                          DialogInterface.OnClickListener listener) {
            // Here max comes before cancelable, while the String version it calls takes cancelable
            // first; the arguments are reordered in this call.
            return show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resButton),
                    cancelable,
                    max,
                    listener);
        }

        /**
         * <pre>
         * Description: % 확인이 가능한 ProgressBar dialog
         * </pre>
         */
        public static ProgressDialog show(Activity activity, String title,
                                          String message, String button, boolean cancelable, int max,
                                          DialogInterface.OnClickListener listener) {
            ProgressDialog dialog = new ProgressDialog(activity);
            // The horizontal style draws a bar filled in proportion to progress over max, unlike
            // the spinner style used by the other builder.
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setCancelable(cancelable);

            // Sets the full-scale value; callers then advance the bar with setProgress on the
            // returned dialog.
            dialog.setMax(max);

            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            dialog.setMessage(message);
            if (listener != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, button, listener);
            }
            dialog.show();

            return dialog;
        }
    }

    /**
     * Long and short toast helpers; each overload without a Context falls back to
     * User_Value.m_ActActivity, so those depend on that field having been assigned.
     */
    public static class UToast {

        public static void showToast(Context context, CharSequence text) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }

        public static void showToast(CharSequence text) {
            // Passes the shared current Activity from User_Value; if it was never assigned, null
            // is passed on as the Context.
            showToast(User_Value.m_ActActivity, text);
        }

        /**
         * Resource-id form: Toast.makeText resolves the string from the given Context.
         */
        public static void showToast(Context context, int resId) {
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
        }

        public static void showToast(int resId) {
            showToast(User_Value.m_ActActivity, resId);
        }

        /**
         * Same as showToast but with the short display length.
         */
        public static void showShortToast(Context context, CharSequence text) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }

        public static void showShortToast(CharSequence text) {
            showShortToast(User_Value.m_ActActivity, text);
        }

        public static void showShortToast(Context context, int resId) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }

        public static void showShortToast(int resId) {
            showShortToast(User_Value.m_ActActivity, resId);
        }
    }

    /**
     * <pre>
     * @comment Description: Dialog Util
     * </pre>
     */
    public static class UDialog {


        /**
         * Single-button alert from resource strings with no listener, so the button only closes
         * the dialog.
         */
        public static void show(Activity activity, int resTitle, int resMessage, int resPositive) {

            show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resPositive),
                    null);
        }

        /**
         * The positive listener runs on its button; the cancel listener is unused, since the
         * dialog cannot be cancelled.
         */
        public static void show(Activity activity, String title,
                                String message, String positive, DialogInterface.OnClickListener postiveListener, DialogInterface.OnCancelListener onCancelListener) {
            show(activity, title, message, positive, postiveListener);
        }

        /**
         * Resource form of the single-button alert that runs the given listener on the button.
         */
        public static void show(Activity activity, int resTitle, int resMessage, int resPositive, DialogInterface.OnClickListener listener) {

            show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resPositive),
                    listener);
        }

        public static void show(Activity activity, String title,
                                String message, String positive, DialogInterface.OnClickListener postiveListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the back key and touches outside do not close it; a button press
            // is the way out.
            builder.setCancelable(false);

            // When no listener is given a no-op one is attached, so the positive button is always
            // present and its click just closes the dialog.
            if (postiveListener != null) {
                builder.setPositiveButton(positive, postiveListener);
            } else {
                builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
            }

            // The new dialog replaces any earlier reference in the shared
            // User_Value.m_alertDialog, so that field always points to the latest alert.
            User_Value.m_alertDialog = builder.create();
            User_Value.m_alertDialog.show();
        }

        /**
         * Resource form of the positive-plus-neutral alert.
         */
        public static void show(Activity activity, int resTitle, int resMessage, int resPositive, int resNeutral, DialogInterface.OnClickListener postiveListener, DialogInterface.OnClickListener neutralListener) {

            show(activity,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resPositive),
                    activity.getString(resNeutral),
                    postiveListener,
                    neutralListener);
        }

        public static void show(Activity activity, String title,
                                String message, String positive, String neutral, DialogInterface.OnClickListener postiveListener,
                                DialogInterface.OnClickListener neutralListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);

            // Unlike the single-button version, the positive button is left out entirely when its
            // listener is null, leaving only the neutral button.
            if (postiveListener != null) {
                builder.setPositiveButton(positive, postiveListener);
            }
            if (neutralListener != null) {
                builder.setNeutralButton(neutral, neutralListener);
            } else {
                // Without a neutral listener the neutral button cancels the dialog; cancel called
                // from code is not blocked by setCancelable(false).
                builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
            }

            // Stored in the shared field exactly as in the other alert variants.
            User_Value.m_alertDialog = builder.create();
            User_Value.m_alertDialog.show();
        }

        /**
         * Resource form of the alert that uses a caller-supplied layout as its body.
         */
        public static void show(Activity activity, LinearLayout linearLayout, int inputId, int resTitle, int resMessage, int resPositive, int resNeutral, DialogInterface.OnClickListener postiveListener, DialogInterface.OnClickListener neutralListener) {

            show(activity,
                    linearLayout,
                    inputId,
                    activity.getString(resTitle),
                    activity.getString(resMessage),
                    activity.getString(resPositive),
                    activity.getString(resNeutral),
                    postiveListener,
                    neutralListener);
        }

        /**
         * Uses a caller-supplied layout instead of the builder's message; pass View.NO_ID as
         * inputId to leave the layout text untouched.
         */
        public static void show(Activity activity, LinearLayout linearLayout, int inputId, String title,
                                String message, String positive, String neutral, DialogInterface.OnClickListener postiveListener,
                                DialogInterface.OnClickListener neutralListener) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // The supplied layout becomes the dialog body; like any view it must not already be
            // attached to another parent.
            builder.setView(linearLayout);

            // The message is shown only through the view found by inputId, cast to TextView and
            // prefixed with one space; the builder message is never set, so with View.NO_ID the
            // message does not appear at all.
            if (inputId != View.NO_ID) {
                TextView textView = (TextView) linearLayout.findViewById(inputId);
                textView.setText(" " + message);
            }
            builder.setTitle(title);


            builder.setCancelable(false);

            // As in the other two-button version, no positive button is added without its
            // listener.
            if (postiveListener != null) {
                builder.setPositiveButton(positive, postiveListener);
            }
            if (neutralListener != null) {
                builder.setNeutralButton(neutral, neutralListener);
            } else {
                builder.setNeutralButton(neutral, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
            }

            User_Value.m_alertDialog = builder.create();
            User_Value.m_alertDialog.show();
        }

    }

    /**
     * Every helper works on the app's default SharedPreferences file and uses commit, so each put
     * or remove has been written when the method returns.
     */
    public static class USharedPreference {

        public static void putSharedPreference(Context ctx, String key, String value) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, value);
            // commit blocks until the write finishes and returns whether it succeeded; that result
            // is not read here.
            editor.commit();
        }

        public static void putSharedPreference(Context ctx, String key, boolean value) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

        public static void removeSharedPreference(Context ctx, String key) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Removing a key that is not present leaves the file unchanged.
            editor.remove(key);
            editor.commit();
        }

        public static void putSharedPreference(Context ctx, String key, int value) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }

        public static String getSharedPreference(Context ctx, String key) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            // A missing key gives null, so callers must check for it.
            return sharedPreferences.getString(key, null);
        }

        public static boolean getBooleanSharedPreference(Context ctx, String key) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            // A missing key reads as false, the same as a stored false.
            return sharedPreferences.getBoolean(key, false);
        }

        public static int getIntSharedPreference(Context ctx, String key) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ctx);

            // A missing key reads as 0, the same as a stored 0.
            return sharedPreferences.getInt(key, 0);
        }

        /**
         * Builds a per-screen key from the Context's runtime class name and fixedColumn, e.g. a
         * context of class a.b.ListActivity with fixedColumn cols reads key a.b.ListActivity.cols.
         */
        public static int getSharedColumnSize(Context ctx, String fixedColumn, int defaultColumn) {
            String key = ctx.getClass().getName() + "." + fixedColumn;

            // A stored 0 is treated like a missing key, so saving 0 cannot override defaultColumn;
            // when a value is present the preference is read twice.
            return getIntSharedPreference(ctx, key) != 0 ? getIntSharedPreference(ctx, key) : defaultColumn;
        }

    }

    /**
     * @category 날짜 Util
     */
    public static class UDate {


        /**
         * Accepts yyyyMMdd text with or without dashes; text that does not parse throws
         * ParseException to the caller.
         */
        public static Date strToDate(String string) throws ParseException {

            // Removing every dash lets yyyy-MM-dd input parse with the same pattern as the plain
            // eight-digit form.
            string = string.replace("-", "");

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");

            return formatter.parse(string);
        }

        /**
         * Keeps the year and month of the effective today and writes the day as a literal 01,
         * since 0 and 1 are not pattern letters.
         */
        public static String firstDayDateToStr() {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-01");

            return formatter.format(nowDate());
        }

        /**
         * Today here comes from nowDate(), so it is the DB_TODAY date when that parses, not
         * necessarily the device date.
         */
        public static String nowDateToStr() {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

            return formatter.format(nowDate());
        }

        /**
         * The pattern is supplied by the caller and is applied to the effective today from
         * nowDate().
         */
        public static String nowDateToStr(String dateFormat) {

            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

            return formatter.format(nowDate());
        }

        /**
         * Adds calcDay days to the effective today, going back for negative values; Calendar
         * carries over months and years, e.g. adding 1 on a month's last day gives day 01 of the
         * next month.
         */
        public static String nowDateToCalcDay(int calcDay) {
            Calendar cal = Calendar.getInstance();

            cal.setTime(nowDate());
            cal.add(Calendar.DATE, calcDay);

            String year = String.valueOf(cal.get(Calendar.YEAR));
            // Calendar months count from 0, hence the +1.
            String month = String.valueOf(cal.get(Calendar.MONTH) + 1);
            String day = String.valueOf(cal.get(Calendar.DATE));

            // Pads single-digit month and day to two digits, e.g. 3 becomes 03, giving the same
            // yyyy-MM-dd shape as nowDateToStr.
            month = month.length() < 2 ? "0" + month : month;
            day = day.length() < 2 ? "0" + day : day;


            return year + "-" + month + "-" + day;
        }

        /**
         * Takes year and month from the effective today string and asks Calendar for that month's
         * length, returning the month's last day as yyyy-MM-dd.
         */
        public static String lastDayDataToStr() {
            String[] dateArr = UDate.nowDateToStr().split("-");

            Calendar cal = Calendar.getInstance();
            // The day is set to 1 first, so a system day past the month's end cannot roll the
            // month over before getActualMaximum reads it.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.YEAR, Integer.parseInt(dateArr[0]));
            // The month text is 1-based, so 1 is subtracted for Calendar's 0-based months.
            cal.set(Calendar.MONTH, Integer.parseInt(dateArr[1]) - 1);

            // getActualMaximum accounts for leap years, e.g. month 02 gives 29 in a leap year and
            // 28 otherwise.
            int maxDayOfMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            String lastDay = String.format("%02d", maxDayOfMonth);

            return dateArr[0] + "-" + dateArr[1] + "-" + lastDay;
        }

        /**
         * Formats any Date with the same yyyy-MM-dd pattern used by nowDateToStr.
         */
        public static String DateToStr(Date date) {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");


            return formatter.format(date);
        }

        /**
         * Twelve-hour time of nowDate() with the AM/PM marker first and hour and minute suffix
         * characters; the marker text follows the default locale.
         */
        public static String nowTimeToStr() {

            SimpleDateFormat formatter = new SimpleDateFormat("a hh시 mm분");

            return formatter.format(nowDate());
        }

        /**
         * Inserts dlim between the year, month and day parts of an eight-character yyyyMMdd
         * string, e.g. dlim "." splits the digits into groups of 4, 2 and 2 as yyyy.MM.dd.
         */
        public static String StringToDataString(String str, String dlim) {

            String result = "";

            if (TextUtils.isEmpty(str)) return "";
            // The length is counted in bytes of the default charset, so only eight single-byte
            // characters pass; any other length, and null or empty input, return an empty string.
            int strLength = str.getBytes().length;
            if (strLength != 8) return "";

            result = str.substring(0, 4) + dlim + str.substring(4, 6) + dlim + str.substring(6, 8);

            return result;

        }

        /**
         * Returns User_Value.DB_TODAY parsed as yyyyMMdd, at the start of that day; if it does not
         * parse, the device clock is used instead.
         */
        public static Date nowDate() {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");


            // This initial value is always replaced, either by the parsed date or by the fallback.
            Date stringToDate = new Date();

            try {
                stringToDate = formatter.parse(User_Value.DB_TODAY);
            } catch (ParseException e) {
                stringToDate = nowDate_System();

            }

            return stringToDate;
        }

        /**
         * Current device time, independent of DB_TODAY.
         */
        public static Date nowDate_System() {

            return new Date(System.currentTimeMillis());

        }

    }

    public static class UByte {


        /**
         * CRC-8 lookup split by nibble: this table is indexed by the low four bits of the combined
         * byte and crc8TableHigh by the high four, and one entry from each is XORed to give the
         * next CRC value.
         */
        public static final byte[] crc8TableLow = new byte[]{(byte) 0x00, (byte) 0x5E, (byte) 0xBC, (byte) 0xE2, (byte) 0x61, (byte) 0x3F, (byte) 0xDD, (byte) 0x83,
                (byte) 0xC2, (byte) 0x9C, (byte) 0x7E, (byte) 0x20, (byte) 0xA3, (byte) 0xFD, (byte) 0x1F, (byte) 0x41};

        public static final byte[] crc8TableHigh = new byte[]{(byte) 0x00, (byte) 0x9D, (byte) 0x23, (byte) 0xBE, (byte) 0x46, (byte) 0xDB, (byte) 0x65, (byte) 0xF8,
                (byte) 0x8C, (byte) 0x11, (byte) 0xAF, (byte) 0x32, (byte) 0xCA, (byte) 0x57, (byte) 0xE9, (byte) 0x74};


        /**
         * Builds colon-separated uppercase hex from a six-byte array read last byte first, e.g.
         * bytes 01 02 03 04 05 06 give 06:05:04:03:02:01; null or any other length returns null.
         */
        public static String macToString(byte[] mac) {
            String s = "";
            if (mac != null && mac.length == 6) {
                int size = mac.length;
                for (int i = size - 1; i >= 0; i--) {
                    if (i == size - 1) {
                        s = toHexString(mac[i]);
                    } else {
                        s = s + ":" + toHexString(mac[i]);
                    }
                }

                return s;
            }

            return null;
        }


        /**
         * Reverses macToString: parts are read last to first, so 06:05:04:03:02:01 gives bytes 01
         * to 06. Each part is parsed as hex and cut to its low eight bits; the result is six bytes
         * long, and with fewer parts the trailing bytes stay zero.
         */
        public static byte[] convertMacAddress(String szMac) {
            String[] szMacAddrs = szMac.split(":");
            byte[] macAddress = new byte[6];
            for (int i = szMacAddrs.length - 1; i >= 0; i--) {
                BigInteger bi = new BigInteger(szMacAddrs[i], 16);
                macAddress[szMacAddrs.length - 1 - i] = (byte) bi.intValue();
            }
            return macAddress;

        }

        /**
         * Masking with 0xFF keeps negative bytes from printing sign-extended, e.g. (byte) 0xAF
         * prints AF; a single digit is zero-padded, so 0x05 gives 05.
         */
        public static String toHexString(byte bt) {
            String s = Integer.toHexString(0x000000ff & bt).toUpperCase();
            if (s.length() == 1) {
                s = "0" + s;
            }
            return s;
        }

        /**
         * Each byte becomes two hex digits followed by a space, so the result ends in a space,
         * e.g. {0x01, 0xAB} gives "01 AB "; null or empty input returns 00 with no space.
         */
        public static String toHexString(byte abt[]) {
            if (abt == null || abt.length == 0) {
                return "00";
            }
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abt.length; i++) {
                String s = Integer.toHexString(0x000000ff & abt[i]).toUpperCase();
                if (s.length() == 1) {
                    stringbuffer.append('0');
                }
                stringbuffer.append(s).append(" ");
            }

            return stringbuffer.toString();
        }

        /**
         * Same format limited to the first size bytes; null, or an array shorter than size,
         * returns 00.
         */
        public static String toHexString(byte abt[], int size) {
            if (abt == null || abt.length < size) {
                return "00";
            }
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < size; i++) {
                String s = Integer.toHexString(0x000000ff & abt[i]).toUpperCase();
                if (s.length() == 1) {
                    stringbuffer.append('0');
                }
                stringbuffer.append(s).append(" ");
            }

            return stringbuffer.toString();
        }


        /**
         * Length is checked first, then each element; for two non-null arrays the result matches
         * Arrays.equals.
         */
        public static boolean compare(byte arrayInput1[], byte arrayInput2[]) {
            if (arrayInput1.length != arrayInput2.length) {
                return false;
            }

            for (int i = 0; i < arrayInput1.length; i++) {
                if (arrayInput1[i] != arrayInput2[i]) {
                    return false;
                }
            }

            return true;

        }

        /**
         * Big-endian: each byte shifts the result left eight bits, e.g. {0x01, 0x02} gives 258.
         * The mask stops negative bytes from setting higher bits; only the last four bytes survive
         * the shifts, and a four-byte array starting at 0x80 or more gives a negative int.
         */
        public static int toInt(byte value[]) {
            int i;
            int result = 0;
            for (i = 0; i < value.length; i++) {
                result = (result << 8) | (value[i] & 0xFF);
            }
            return result;
        }

        /**
         * Returns a new array of length index holding byteSrc followed by zeros, e.g. {1, 2} with
         * index 4 gives {1, 2, 0, 0}; index must be at least byteSrc.length or the first arraycopy
         * throws.
         */
        public static byte[] expend(byte[] byteSrc, int index) {
            byte[] byteResult = new byte[index];

            System.arraycopy(byteSrc, 0, byteResult, 0, byteSrc.length);

            if (byteSrc.length < index) {
                byte[] add = new byte[index - byteSrc.length];
                for (int i = 0; i < add.length; i++) {
                    add[i] = (byte) 0x0;
                }
                System.arraycopy(add, 0, byteResult, byteSrc.length, add.length);
            }

            return byteResult;
        }

        /**
         * One table-driven CRC-8 step: the data byte is XORed with the running value bSeed, then
         * the low and high nibbles of the result index the two tables.
         */
        public static byte CRC8Byte(byte bData, byte bSeed) {
            bData = (byte) (bData ^ bSeed);

            return (byte) (crc8TableLow[(bData & 0xFF) & 0x0F] ^ crc8TableHigh[((bData & 0xFF) >> 4) & 0x0F]);
        }

        /**
         * Runs the same step over the first nLen bytes, starting from bData as the initial value;
         * passing the returned value back in as bData continues the CRC over more data. nLen must
         * not exceed bytes.length.
         */
        public static byte getCRC8(byte bData, byte bytes[], int nLen) {
            for (int i = 0; i < nLen; i++) {
                bData = (byte) (bData ^ bytes[i]);
                bData = (byte) (crc8TableLow[(bData & 0xFF) & 0x0F] ^ crc8TableHigh[((bData & 0xFF) >> 4) & 0x0F]);
            }

            return bData;
        }

        /**
         * Parses two hex characters per byte, e.g. 0AFF gives {0x0A, (byte) 0xFF}; odd length
         * returns null, and a non-hex pair throws NumberFormatException.
         */
        public static byte[] hexStringToByteArray(String s) {
            if (s.length() % 2 != 0) {
                return null;
            }
            int len = s.length();
            byte[] data = new byte[len / 2];


            for (int i = 0; i < s.length(); i += 2) {
                String hex = s.substring(i, i + 2);

                data[i / 2] = (byte) (Integer.parseInt(hex, 16) & 0xff);

            }
            return data;
        }

        /**
         * Four bytes, most significant first, e.g. 258 gives {0, 0, 1, 2}.
         */
        public static byte[] toByteArray(int value) {
            return new byte[]{
                    (byte) (value >>> 24),
                    (byte) (value >>> 16),
                    (byte) (value >>> 8),
                    (byte) value
            };
        }

        /**
         * Keeps only the lowest byteLength bytes; a value of 256^byteLength or more does not fit
         * and gives null, for example 256 with length 1.
         */
        public static byte[] toByteArray(int value, int byteLength) {
            if (byteLength > 4 || byteLength < 0) return null;
            // The comparison is done in double, so with length 4 every int passes, and with length
            // 0 only values below 1 pass, giving an empty array.
            if (value >= Math.pow(256, byteLength)) return null;
            byte value32[] = new byte[]{
                    (byte) (value >>> 24),
                    (byte) (value >>> 16),
                    (byte) (value >>> 8),
                    (byte) value
            };
            byte value8[] = new byte[byteLength];
            // Takes the low-order end of the four big-endian bytes, e.g. 258 with length 2 gives
            // {1, 2}.
            System.arraycopy(value32, value32.length - byteLength, value8, 0, byteLength);
            return value8;
        }

        /**
         * Reads a byte as unsigned 0 to 255, e.g. (byte) 0xFF gives 255.
         */
        public static int unsignedByteToInt(byte b) {
            return b & 0xFF;
        }

        /**
         * XORs the bytes from index 1 up to length minus 3, skipping the first byte and the last
         * two, e.g. a six-byte frame folds bytes 1 to 3; arrays of three bytes or fewer give 0.
         */
        public static byte getCheckSum(byte[] byt) {
            byte byt_result = (byte) 0x00;
            for (int i = 1; i < byt.length - 2; i++) {
                byt_result = (byte) (byt_result ^ byt[i]);
            }

            return byt_result;
        }

        /**
         * Treats the buffer as NUL-terminated: the text stops at the first 0x00 or at the array
         * end and is decoded with the platform default charset.
         */
        public static String byteArrayToString(byte[] piBuff) {
            int pidLen = 0;
            while (pidLen < piBuff.length && piBuff[pidLen] != 0x00) {
                pidLen++;
            }
            return new String(piBuff, 0, pidLen);
        }

        /**
         * Splits into chunks of len bytes with a shorter final chunk for any remainder, e.g. 10
         * bytes with len 4 give chunks of 4, 4 and 2; an empty array gives no chunks, and len must
         * be positive.
         */
        public static byte[][] splitBytes(byte[] data, int len) {
            int x = data.length / len;
            if (data.length % len != 0)
                x++;
            byte[][] packets = new byte[x][];
            for (int i = 0; i < packets.length; i++) {
                int start = i * len;
                int packetlen = len;
                if (i == packets.length - 1 && data.length % len != 0) {
                    packetlen = data.length % len;
                }
                byte[] tmp = new byte[packetlen];
                System.arraycopy(data, start, tmp, 0, tmp.length);
                packets[i] = tmp;
            }
            return packets;
        }

        /**
         * Copies nLength bytes starting at start; start plus nLength must lie within the array or
         * arraycopy throws.
         */
        public static byte[] copyOf(byte[] arrayOrigin, int start, int nLength) {
            byte[] nRes = new byte[nLength];
            System.arraycopy(arrayOrigin, start, nRes, 0, nRes.length);
            return nRes;
        }

    }
}
