/*
 * Holds process-wide state as public static fields: the current Activity, the latest alert and
 * progress dialogs, the server-supplied date, device and user details and key-name strings. Other
 * code assigns them; User_Util reads m_ActActivity for toasts without a Context and DB_TODAY as
 * today, and stores each new alert in m_alertDialog.
 */
package kr.co.renvinor.ulic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Vibrator;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.Map;

public class User_Value {

    public static String TAG = "ULIC";
    public static String DEVICE_ID;
    public static String APP_VERSION = "";

    public static final int LEFT = 1;
    static public final int RIGHT = 2;
    static public final int CENTER = 0;

    /**
     * Used as the Context for User_Util toasts called without one.
     */
    public static Activity m_ActActivity;
    public static Application m_Application;
    public static Fragment m_FragContext;
    public static ProgressDialog m_progressDialog;
    public static ProgressDialog m_progressFormShowDialog;
    /**
     * Replaced on every User_Util.UDialog show, so it refers only to the most recent alert.
     */
    public static AlertDialog m_alertDialog;
    /**
     * In milliseconds, so 30000 is 30 seconds.
     */
    public static int m_httpTimeout = 30000;   //httpRequest Timeout

    public static int height = 800;              //디바이스 해상도 세로
    public static int width = 480;              //디바이스 해상도 가로
    public static int deviceheight = 0;     //디바이스 해상도 세로

    public static String VERSION = "";

    public static String DIALOG_TAG_NAME = "";

    public static Double version = 1.0;

    public static boolean appUpdate;
    public static boolean appUpdateCheck;
    public static boolean bClose;

    /**
     * Read as yyyyMMdd by User_Util.UDate.nowDate(); when it does not parse, that method uses the
     * device clock.
     */
    public static String DB_TODAY = "";

    public static String LOGIN_NM = "";

    public static String MSG = "";

    public static class ModelInfo {
        public static String MODEL = "";
        public static String PHONE_NO = "";
        public static String SERIAL = "";
        public static String SERIAL_KEY = "";
        public static String APP_GB = "W";

    }

    /**
     * @delegate user 정보 static
     * @category 사용자정보
     */
    public static class UserInfo {

        public static String USER_ID = "";
        public static String USER_NM = "";
        public static String USER_MB = "";

        public static String ADMIN_FLAG = "";
        public static String EMP_NO = ""; //사번

        public static String EMPL_LEVEL = "";
        public static String COMP_CODE = "";
        public static String COMP_NAME = "";

    }

    public static String HP_NO;

    public static boolean m_authentication;
    public static String TOKEN = "TOKEN";
    public static String TOKEN_CHANGED = "TOKEN_CHANGED";
    public static String FIRST_LOGIN = "FIRST_LOGIN";

    public static String DEVICE_TYPE = String.valueOf(1001);

    public static String ALL_USER = "ALL_USER";

    public static ArrayList<Map<String, String>> TEMP_CODE_ARR = new ArrayList<Map<String, String>>();
    public static ArrayList<Map<String, String>> USE_YN_ARR = new ArrayList<Map<String, String>>();// 사용 여부

    public static Vibrator m_Vibrator;

    public static Context _context;


    /**
     * Only m_progressDialog is dismissed, without the isShowing check that UProgressDialog.dismiss
     * makes; m_progressFormShowDialog is not touched.
     */
    public static void setProgressDismiss() {
        if (m_progressDialog != null)
            m_progressDialog.dismiss();
    }


}
