/*
 * Exercises the app's main WebView screen under Robolectric, driving a freshly set-up activity for
 * each test and asserting on shadows rather than on a real device. The tests cover the launch
 * splash and start page, the address bar, and link routing through the WebView client to
 * downloads, dialer, mail or the WebView. They also cover back-button history versus the exit
 * dialog, swallowed volume keys and the delayed push-token bookkeeping in default preferences. The
 * last test reaches the JavaScript bridge by reflection and checks that it stops acting once a
 * page from another host is loaded.
 */
package kr.co.renvinor.ulic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import kr.co.renvinor.ulic.utils.User_Value;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Start page loaded at launch; it is also the page at which back asks to exit even when the
     * WebView has history.
     */
    private static final String MAIN_URL = "http://www.club-portal.example/main.php";

    /**
     * setup() runs the activity through create, start and resume, so its views, WebView and
     * delayed tasks exist before any assertion; each call builds a new, independent activity.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private WebView webView(MainActivity activity) {
        return (WebView) activity.findViewById(R.id.myWebView);
    }

    /**
     * Matches a whole message exactly against every log entry captured so far in the test, so
     * entries written by an earlier launch in the same test still count.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchCoversWithSplashThenLoadsStartPage() {
        MainActivity activity = launch();
        RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.rl_main);
        ShadowWebView web = shadowOf(webView(activity));

        // Three children at launch, the splash being the one at index 2 over the page; one
        // simulated second later only two remain, so the splash is removed by a delayed task
        // within that second.
        assertEquals(3, main.getChildCount());
        assertEquals(MAIN_URL, web.getLastLoadedUrl());
        assertNotNull(web.getJavascriptInterface("HybridApp"));
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_header).getVisibility());

        // Advances the paused main looper's clock so the splash removal posted at launch actually
        // runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, main.getChildCount());
    }

    @Test
    public void tapOnSplashRemovesItAtOnce() {
        MainActivity activity = launch();
        RelativeLayout main = (RelativeLayout) activity.findViewById(R.id.rl_main);

        // Clicking the splash removes it at once, without advancing the clock as the launch test
        // must.
        main.getChildAt(2).performClick();

        assertEquals(2, main.getChildCount());
    }

    @Test
    public void goButtonLoadsTypedAddressAndHidesHeader() {
        MainActivity activity = launch();

        ((EditText) activity.findViewById(R.id.edt_url)).setText("example.org/page");
        activity.findViewById(R.id.btn_go).performClick();

        // The typed text has no scheme, so the go button prefixes one: the typed address becomes
        // the same address with a plain web scheme in front.
        assertEquals("http://example.org/page", shadowOf(webView(activity)).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_header).getVisibility());
    }

    @Test
    public void linksRouteToDownloadsDialerMailOrWebView() {
        MainActivity activity = launch();
        WebView web = webView(activity);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The upper-case .PDF suffix is still recognised, and the true result keeps the WebView
        // from loading it. The single queued request carries the PDF MIME type and targets the
        // public Downloads directory under the URL's last path segment.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://files.example/doc/Report.PDF"));
        ShadowDownloadManager downloads = shadowOf(
                (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("application/pdf", shadowOf(request).getMimeType());
        assertTrue(shadowOf(request).getDestination().getPath()
                .endsWith(Environment.DIRECTORY_DOWNLOADS + "/Report.PDF"));

        // Dialer and mail links start an ACTION_VIEW activity carrying the link unchanged as its
        // data.
        client.shouldOverrideUrlLoading(web, "tel:0212345678");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        client.shouldOverrideUrlLoading(web, "mailto:club@example.org");
        assertEquals("mailto:club@example.org", shadowOf(activity).getNextStartedActivity().getDataString());

        // An ordinary page link is loaded into the same WebView: the request count stays at one
        // and no activity is started.
        client.shouldOverrideUrlLoading(web, "http://www.club-portal.example/board.php");
        assertEquals("http://www.club-portal.example/board.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(1, downloads.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // No app for the link: nothing starts, and the app keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:club@example.org"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backGoesBackInHistoryElseAsksBeforeExit() {
        MainActivity activity = launch();
        WebView web = webView(activity);
        ShadowWebView shadow = shadowOf(web);

        // No history: the exit dialog, whose 취소 only closes it.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("취소", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The negative button is pressed through the view and the looper idled, so the dismissal
        // actually runs before the dialog state is checked.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // History on another page: back in the WebView, no dialog.
        shadow.pushEntryToHistory(MAIN_URL);
        shadow.pushEntryToHistory("http://www.club-portal.example/board.php");
        web.loadUrl("http://www.club-portal.example/board.php");
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        // The latest dialog is still the first one, proving this back press opened no new dialog.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

        // History at the main page: the exit dialog, whose 확인 finishes.
        shadow.pushEntryToHistory("http://www.club-portal.example/board.php");
        // Back on the start page with history behind it: the exit dialog wins over history, which
        // the unchanged goBack count of one confirms.
        web.loadUrl(MAIN_URL);
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit != dialog && exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(1, shadow.getGoBackInvocations());
    }

    @Test
    public void volumeKeysAreSwallowed() {
        MainActivity activity = launch();

        // A true result means the activity consumes the key instead of passing it on to change the
        // volume.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
    }

    @Test
    public void pushTokenIsStoredTwoSecondsAfterStart() {
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Read before launch; the same instance is used by the activity, so this is the value
        // expected in preferences.
        String token = FirebaseInstanceId.getInstance().getToken();

        launch();
        // Nothing is stored right after launch because the token work runs on a two-second delay.
        assertNull(preferences.getString(User_Value.TOKEN, null));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(logged("subscribed to topic " + User_Value.ALL_USER));
        assertEquals(token, preferences.getString(User_Value.TOKEN, null));
        // A first store, with no earlier token, leaves the changed flag false and logs no update.
        assertFalse(preferences.getBoolean(User_Value.TOKEN_CHANGED, false));
        assertFalse(logged("FCM token updated"));

        // A token other than the stored one replaces it and is applied.
        preferences.edit().putString(User_Value.TOKEN, "earlier").commit();
        launch();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(token, preferences.getString(User_Value.TOKEN, null));
        assertTrue(preferences.getBoolean(User_Value.TOKEN_CHANGED, false));
        assertTrue(logged("FCM token updated"));
    }

    @Test
    public void javascriptBridgeShowsToastsSendsSmsAndLogs() throws Exception {
        MainActivity activity = launch();
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("HybridApp");

        // Each bridge call is followed by an idle inside the call helper, so the toast it posts is
        // already the latest one.
        call(bridge, "setMessage", "hello");
        assertEquals("Send: hello", ShadowToast.getTextOfLatestToast());
        call(bridge, "callBrowser", "http://example.org");
        assertEquals("callBrowser: http://example.org", ShadowToast.getTextOfLatestToast());
        call(bridge, "setMemoryErase");
        assertEquals("데이터를 삭제합니다.", ShadowToast.getTextOfLatestToast());

        call(bridge, "sendSMS", "01012345678");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:01012345678", sms.getDataString());

        // These three methods only log their call; the test can observe nothing else from them.
        call(bridge, "sppConnect");
        call(bridge, "sppDisconnect");
        call(bridge, "getScanAllMove");
        assertTrue(logged("HybridApp, sppConnect()"));
        assertTrue(logged("HybridApp, sppDisconnect()"));
        assertTrue(logged("HybridApp, getScanAllMove()"));

        // No SMS app: nothing starts, and the app keeps running.
        shadowOf(activity.getApplication()).checkActivities(true);
        call(bridge, "sendSMS", "01012345678");
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A page of another host reaches no bridge method.
        shadowOf(activity.getApplication()).checkActivities(false);
        // After a page from another host is loaded, the bridge sends no SMS and shows no toast:
        // the latest toast is still the erase message from before.
        webView(activity).loadUrl("http://other.example/page");
        call(bridge, "sendSMS", "01099999999");
        assertNull(shadowOf(activity).getNextStartedActivity());
        call(bridge, "setMessage", "spoof");
        assertEquals("데이터를 삭제합니다.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Looks up a public method taking one String per argument, invokes it on the bridge, then
     * idles the main looper so any work the method posts runs before the caller asserts.
     * setAccessible lets invoke succeed even if the bridge's own class is not public.
     */
    private static void call(Object bridge, String name, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(name, types);
        method.setAccessible(true);
        method.invoke(bridge, (Object[]) args);
        ShadowLooper.idleMainLooper();
    }
}
