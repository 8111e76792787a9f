/*
 * Hosts one full-screen WebView that loads a fixed start page and shows a splash overlay until the
 * first page finishes loading or a one-second timer fires. Link taps pass through WebClient, which
 * sends document links to the system download queue, sends mail and phone links to other apps, and
 * loads everything else back into the same WebView. Script on pages from the start page's host can
 * call the HybridApp bridge. Every bridge method moves onto the main thread through a shared
 * Handler before it touches views or starts activities. Two seconds after creation the push token
 * is read, compared with the stored one and kept in mToken.
 */
package kr.co.renvinor.ulic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import kr.co.renvinor.ulic.utils.User_Util;
import kr.co.renvinor.ulic.utils.User_Value;
import kr.co.renvinor.ulic.utils.Util;

public class MainActivity extends AppCompatActivity {

    static final String TAG = "ULIC_TAG";

    public Activity m_ActActivity = null;

    WebView webview;
    View introView = null;
    RelativeLayout rl_main = null;

    private Context mContext;

    /**
     * Not final: the address bar button replaces it, and AndroidBridge.isAppPage reads its host,
     * so changing it also changes which pages may use the bridge.
     */
    private String START_URL = "http://www.club-portal.example/main.php";
    /**
     * Compared by exact string equality in onBackPressed, so a URL that differs in any character,
     * such as an added query, does not count as the main page.
     */
    private String MAIN_URL = "http://www.club-portal.example/main.php";
    private String INTRO_URL = "http://www.club-portal.example/intro.php";


    private boolean isReconnect = true;

    private Dialog dilog;

    /* 인터넷 주소 바 */
    private LinearLayout ll_header;
    private EditText edt_url;
    private Button btn_go;


    /**
     * Created on the main thread when the activity is constructed, so the Runnables that bridge
     * methods post here run on the UI thread even though the WebView calls those methods on its
     * own thread.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the plain token when TOKEN_CHANGED is set, otherwise the token prefixed with "yet:".
     * It stays empty if no token was available.
     */
    private String mToken = "";

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    // 인터넷 주소 이동 버튼
    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_go:
                    String url = edt_url.getText().toString();
                    START_URL = url.contains("://") ? url : "http://" + url;
                    webview.loadUrl(START_URL);
                    // A fresh WebClient keeps the same link routing, and hiding the header removes
                    // the address bar after each jump.
                    webview.setWebViewClient(new WebClient());
                    ll_header.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        m_ActActivity = MainActivity.this;

        // Stores this activity in a static field of User_Value so that code outside this class can
        // reach it.
        User_Value.m_ActActivity = m_ActActivity;

        setContentView(R.layout.activity_main);

        // 화면 켜진 채로 유지
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mContext = this;

        rl_main = (RelativeLayout) findViewById(R.id.rl_main);

        // 주소 바
        ll_header = (LinearLayout) findViewById(R.id.ll_header);
        edt_url = (EditText) findViewById(R.id.edt_url);
        btn_go = (Button) findViewById(R.id.btn_go);
        btn_go.setOnClickListener(mClickListener);

        webview = (WebView) findViewById(R.id.myWebView);

        WebSettings set = webview.getSettings();
        set.setJavaScriptEnabled(true);
        set.setBuiltInZoomControls(true);
        set.setSaveFormData(true);

        set.setAllowFileAccess(true);
        set.setAllowContentAccess(true);

        webview.getSettings().setJavaScriptEnabled(true);

        // Exposes the bridge to page script under the name HybridApp. Each method checks the page
        // host itself before it acts.
        webview.addJavascriptInterface(new AndroidBridge(), "HybridApp");
        webview.loadUrl(START_URL);


        webview.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        webview.setWebViewClient(new WebClient());

        Log.e(TAG, "START ULIC ");

        // On a fresh start the splash is built. After recreation a blank placeholder View is
        // assigned instead, so the createIntroView call in onResume returns early and no splash
        // appears.
        if (savedInstanceState == null) {

            createIntroView();
        } else {
            introView = new View(this);
        }

        /********** 푸시 토큰 받기 ********/
        final Handler handler = new Handler();
        // A local Handler shadows the field. initToken runs 2000 ms after onCreate.
        final int delay = 2000; // 1000 = 1초

        handler.postDelayed(new Runnable() {
            public void run() {
                initToken();
            }
        }, delay);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but a splash is built only while introView is null. onPageFinished
        // sets it to null, so each resume after the first finished load shows the splash again for
        // one second or until it is tapped.
        createIntroView();
    }

    //스플래쉬 화면 띄우기
    private void createIntroView() {
        if (introView != null)
            return;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // The splash is sized to the full display in pixels, taken from the default display
        // metrics, and laid over rl_main.
        introView = getLayoutInflater().inflate(R.layout.intro, null);
        introView.setLayoutParams(
                new ViewGroup.LayoutParams(metrics.widthPixels, metrics.heightPixels));
        rl_main.addView(introView);

        // 스플래쉬 이미지 클릭 시, 스플래쉬 사라짐.
        introView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hideIntroView();
            }
        });

        // 1초 후 핸들러 실행 메소드 호출
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideIntroView();
            }
        }, 1000);

    }

    // 스플래쉬 화면 사라지게 하기
    private void hideIntroView() {
        // Removes the view but leaves introView non-null. createIntroView therefore keeps
        // returning early until onPageFinished clears the field.
        if (introView != null) {
            rl_main.removeView(introView);
            Util.DEBUG("hideIntroView !!! ");
        }
    }

    /**
     * Volume keys are consumed by returning true, so they never reach the system. All other keys
     * go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return (true);
            case KeyEvent.KEYCODE_VOLUME_UP:
                return (true);
        }
        return (super.onKeyDown(keyCode, event));
    }

    @Override
    public void onBackPressed() {
        // When history exists and the current page is neither the main nor the intro URL, the
        // WebView goes back. On those two pages, or when there is no history, a confirmation
        // dialog is shown instead.
        if (webview.canGoBack()) {
            if ( (webview.getUrl().equals(MAIN_URL)) || (webview.getUrl().equals(INTRO_URL ))) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // Not cancelable, so only the two buttons close the dialog. The confirm button
                // finishes the activity.
                alertDialog.setTitle("ULIC VOLUNTEER")
                        .setMessage("앱을 종료 하시 겠습니까?")
                        .setCancelable(false)
                        .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                finish();
                            }
                        });
                AlertDialog alert = alertDialog.create();
                alert.show();
            }else {
                webview.goBack();
            }


        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("ULIC VOLUNTEER")
                    .setMessage("앱을 종료 하시 겠습니까?")
                    .setCancelable(false)
                    .setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }


    class WebClient extends WebViewClient {
        static final String TAG = "ULIC";

        /**
         * Always returns true, so the WebView never navigates on its own. The else branch below
         * calls loadUrl explicitly to keep ordinary links inside this WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Util.DEBUG("url: " + url);

            //다운로드 링크에 따라 새창 띄우지 않고 다운로드 함.
            if (url.toLowerCase().endsWith(".pdf") || url.toLowerCase().endsWith(".hwp") || url.toLowerCase().endsWith(".doc") || url.toLowerCase().endsWith(".docx") || url.toLowerCase().endsWith(".xls") || url.toLowerCase().endsWith(".xlsx") || url.toLowerCase().endsWith(".ppt") || url.toLowerCase().endsWith(".pptx")) {


                // DownloadManager 로 다운로드 처리
                DownloadManager.Request myRequest = new DownloadManager.Request(Uri.parse(url));
                myRequest.allowScanningByMediaScanner(); //  MediaScanner 스캔을 허용
                myRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                // The file name is the last segment after "/". For example, ".../files/Report.PDF"
                // gives "Report.PDF"; the extension becomes "pdf" and is looked up in MimeTypeMap.
                String myFilename = url.split("/")[url.split("/").length - 1];

                String extension = myFilename.substring(myFilename.lastIndexOf(".") + 1, myFilename.length());
                extension = extension.toLowerCase();

                MimeTypeMap mime = MimeTypeMap.getSingleton();
                // MimeTypeMap returns null for an extension it has no mapping for.
                String mimeType = mime.getMimeTypeFromExtension(extension);

                myRequest.setMimeType(mimeType);


                Log.e(TAG, "myFilename: " + myFilename);
                Log.e(TAG, "mimeType: " + mimeType);

                // Saves the file under its URL file name in the public Downloads directory and
                // shows a notification. The current page stays loaded.
                myRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, myFilename);
                DownloadManager myManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                myManager.enqueue(myRequest);
            }


            //tel, mail 핸들러
            else if (url.startsWith("mailto:") || url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
            } else {
                //다운로드 링크 아닌 경우, 웹뷰에서 로드
                view.loadUrl(url);

            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // Nulls introView after hiding it so the splash is handled only once per load. This
            // also lets the next onResume build a new splash.
            if (introView != null) {
                hideIntroView();
                introView = null;
            }
        }
    }


    /**
     * Order matters: the stored token is read first, then the topic subscription is made, then the
     * current token is fetched. When getToken returns null, nothing is stored and mToken keeps its
     * old value.
     */
    private void initToken() {
        // 저장된 token
        String strToken = User_Util.USharedPreference.getSharedPreference(mContext, User_Value.TOKEN);

        // 전체 사용자 토픽 구독
        FirebaseMessaging.getInstance().subscribeToTopic(User_Value.ALL_USER);
        String newToken = FirebaseInstanceId.getInstance().getToken();
        if (newToken != null) {
            Log.d(TAG, "FCM token received");
            // On first use the token is saved without setting TOKEN_CHANGED. mToken then receives
            // the "yet:" prefix unless the flag was already set earlier.
            if (strToken == null) {   // 저장된 token 이 없는 경우
                // SharedPreference 에 저장
                User_Util.USharedPreference.putSharedPreference(mContext, User_Value.TOKEN, newToken);
            } else {    // 저장된 token 이 있는 경우
                // Only a token that differs from the stored one sets TOKEN_CHANGED. For example,
                // stored "A" and new "B" saves "B" and sets the flag to true.
                if (!newToken.equals(strToken)) { // 저장된 token 과 다른 경우
                    // SharedPreference 에 저장
                    User_Util.USharedPreference.putSharedPreference(mContext, User_Value.TOKEN, newToken);
                    // 변경되었으므로 플래그 변경
                    User_Util.USharedPreference.putSharedPreference(getApplicationContext(),
                            User_Value.TOKEN_CHANGED, true);


                }
            }

            // TOKEN_CHANGED is never cleared here. Once it is set, every later call takes the
            // loadToken path and stores the plain token.
            if (User_Util.USharedPreference.getBooleanSharedPreference(mContext, User_Value.TOKEN_CHANGED)) {
                // 변경된 토큰 반영
                loadToken(newToken);
            } else {
                Log.d(TAG, "FCM token don't have to send Server");
                mToken = "yet:" + newToken;
            }
        }
    }

    private void loadToken(String token) {

        mToken = token;
        Log.d(TAG, "FCM token updated");
    }


    /**
     * Every method posts to the main-thread handler and runs the host check inside the posted
     * Runnable. isAppPage reads webview.getUrl, which has to run on the UI thread.
     */
    private class AndroidBridge {

        // 시작 주소와 같은 호스트의 페이지만 브리지를 쓸 수 있음 (UI 스레드에서 호출)
        private boolean isAppPage() {
            // Passes only when the start URL has a host equal to the current page's host. A null
            // current URL becomes the string "null", which parses with no host, so the check
            // fails.
            String host = Uri.parse(START_URL).getHost();
            return host != null && host.equals(Uri.parse(String.valueOf(webview.getUrl())).getHost());
        }

        @JavascriptInterface
        public void setMessage(final String arg1) { // must be final
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, setMessage(" + arg1 + ")");
                    Toast.makeText(mContext, "Send: " + arg1, Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void callBrowser(final String arg1) { // must be final
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, callBrowser(" + arg1 + ")");
                    Toast.makeText(mContext, "callBrowser: " + arg1, Toast.LENGTH_LONG).show();
                }
            });
        }

        @JavascriptInterface
        public void sendSMS(final String arg1) { // must be final
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, sendSMS(" + arg1 + ")");
                    // Opens an SMS composer addressed to the given number. If no app handles
                    // "smsto:", nothing happens.
                    String SMSUri = "smsto:" + arg1;
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(SMSUri));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }

        /**
         * Only logs the call after the host check.
         */
        @JavascriptInterface
        public void sppDisconnect() {
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, sppDisconnect()");
                }
            });
        }

        @JavascriptInterface
        public void sppConnect() {
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, sppConnect()");
                }
            });
        }

        @JavascriptInterface
        public void getScanAllMove() {
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, getScanAllMove()");
                }
            });
        }

        @JavascriptInterface
        public void setMemoryErase() {
            handler.post(new Runnable() {
                public void run() {
                    if (!isAppPage()) return;
                    Util.DEBUG("HybridApp, setMemoryErase()");
                    // Only shows a toast after the host check. Any exception from showing it is
                    // swallowed.
                    try {
                        Toast.makeText(mContext, "데이터를 삭제합니다.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }
}
