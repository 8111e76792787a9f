/*
 * Collects stateless helpers: debug logging, dp-to-pixel conversion, timestamp strings from the
 * device clock, a month's length from formatted date text, and number parsing that falls back to
 * zero instead of throwing.
 */
package kr.co.renvinor.ulic.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ParseException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * @comment Description: Util 모음 <br>
 */

public class Util {

    /**
     * @param msg
     * @delegate DEBUG 형식
     * @category DEBUG 형식
     */
    public static void DEBUG( String msg ) {
        // All debug output goes under the fixed log tag Hybrid.
        Log.d( "Hybrid", msg );
    }

    /**
     * @param dp
     * @param context - input 파라미터는 DIP 값을 넘기지만, 내부적으로 Activity로 형변환을 하는만큼, Drawable등이 아닌 Activity(Object)인지 확인한다.
     * @return dpi가 아닌 dip 변환 값.
     * @delegate Context - 동적으로 사용자의 디바이스 해상도에(DPI) 따른 DP값을 맞추기 위함.
     * @category 사용자의 해상도에 대한 DIP 리턴.
     */
    public static int getDPI( int dp, Context context ) {


        int resultDpi = 0;
        try {
            // The context must be an Activity; anything else fails the cast and, like any other
            // exception here, gives 0.
            Activity mActivity = (Activity) context;
            DisplayMetrics outMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics( outMetrics );
            // Integer scaling against the 160 dpi baseline, truncated, e.g. 10 dp at 480 dpi gives
            // 30 and 3 dp at 240 dpi gives 4 rather than 4.5.
            resultDpi = (dp * outMetrics.densityDpi) / DisplayMetrics.DENSITY_DEFAULT;
        } catch ( Exception e ) {
            resultDpi  = 0;
        }
        return resultDpi;
    }

    public static int getDip( float dp, Context context ) {
        // Uses the framework conversion with the display density; the cast truncates, e.g. 1.5 dp
        // at density 2.0 gives 3.
        return (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics() );
    }


    public static String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();

        int y, m, d, h, tm, s;

        y = calendar.get(Calendar.YEAR);
        m = calendar.get(Calendar.MONTH) + 1;
        d = calendar.get(Calendar.DATE);
        h = calendar.get(Calendar.HOUR_OF_DAY);
        tm = calendar.get(Calendar.MINUTE);
        s = calendar.get(Calendar.SECOND);

        // Fourteen digits yyyyMMddHHmmss on a 24-hour clock, each field zero-padded; it uses the
        // device clock, not DB_TODAY.
        String szYYYYMMDDHHMMSS = String.format("%04d%02d%02d%02d%02d%02d", y, m, d, h, tm, s);

        return szYYYYMMDDHHMMSS;
    }


    /*
     * <pre>
     * Method: Util.java의 - lastDayOfMonth
     * Description: 해당월의 마지막 날짜를 리턴
     * </pre>
     */
    public static String lastDayOfMonth(final String dateStr, final String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String result = "";
            try {
                // The parse only sets the formatter's internal Calendar; getCalendar then reports
                // that month's length, e.g. a date in April gives 30.
                sdf.parse(dateStr);
                result = sdf.getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH) + "";
            } catch (ParseException e) {
            }
            return result;
        } catch (Exception e) {
        }
        return "";
    }

    public static String currentTimeStamp() {
        // Whole seconds since the epoch, with the milliseconds dropped.
        return String.format("%d", Calendar.getInstance().getTimeInMillis() / 1000);
    }

    public static String currentNanoTime() {
        // 나노초 데이터 구함
        long nanoTime = System.nanoTime();

        // System.nanoTime has an arbitrary origin, so this value is only useful compared with
        // other values from the same process.
        return new StringBuffer().append(nanoTime).toString();
    }

    /**
     * Null or unparsable text, including decimals such as 1.5, gives 0, so a real 0 cannot be told
     * apart from a failure.
     */
    public static int parseInt(final String value) {
        if (value == null)
            return 0;
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {

        }

        return 0;
    }

    public static float parseFloat(final String value) {
        if (value == null)
            return 0;
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {

        }

        return 0;
    }

    /**
     * Returns a boxed 0.0 for null or unparsable text.
     */
    public static Double parseDouble(final String value) {
        if (value == null)
            return 0.0;
        Double result = 0.0;
        try {
            result = Double.parseDouble(value);
            return result;
        } catch (Exception e) {

        }

        return result;
    }


    public static String byteArrayToString(byte[] value) {
        if (value == null) {
            return "";
        }
        String result = "";
        try {
            // Decodes with the platform default charset.
            result = new String(value);
        } catch (Exception e) {
            result = "";
        }

        return result;
    }


    public static String nullString(String value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }

        return value;
    }


}
