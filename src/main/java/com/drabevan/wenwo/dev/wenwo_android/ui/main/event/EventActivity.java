/*
 * Hosts the event web pages in a WebView and connects them to the app. onCreate builds the start
 * URL from intent extras, sets up the WebView, stores the login token as a cookie for the event
 * site, and then loads the page. After each page finishes, the page reports its location through
 * the JavaScript interface, and onUrlChange stores it in currentUrl and switches the title and
 * header buttons on the UI thread. Pages can open popup windows, shown in a full-screen dialog,
 * ask for login, or pass share data to ShareActivity. Opening an event by id also deletes its
 * stored notifications and reports them as read.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.appData.PreferenceHelper;
import com.drabevan.wenwo.dev.wenwo_android.appData.realmmodel.Noti;
import com.drabevan.wenwo.dev.wenwo_android.http.protocol.PushReadPost;
import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.begin.LoginActivity;
import com.drabevan.wenwo.dev.wenwo_android.ui.etc.ShareActivity;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoWebViewClient;
import com.drabevan.wenwo.dev.wenwo_android.utils.mixPanel.MixPanel;

import io.realm.Realm;
import io.realm.RealmResults;

public class EventActivity extends BaseActivity {
    @BindView(R.id.event_webview)
    WebView webview;

    @BindView(R.id.tv_event_title)
    TextView mTitle;

    @BindView(R.id.iv_event_left)
    ImageView mLeftImageView;

    @BindView(R.id.tv_to_go_participation)
    TextView mGoParticipation;

    @BindView(R.id.iv_event_right)
    ImageView mRightImageView;

    // JavaScript 인터페이스 호출은 UI 스레드 밖에서 오므로 뷰 변경은 이 핸들러로 넘긴다.
    private final Handler handler = new Handler();

    /**
     * Registered under the name WenwoAndroidApp, which is the object the injected javascript
     * calls.
     */
    EventJsCallback jsCallback;

    private String baseUrl = "https://event.travel-app.example/";
    /**
     * Replaced by the page's own location after every load; sendToAndroid takes the event id from
     * its last path segment.
     */
    private String currentUrl = baseUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_event);
        // The loading indicator stays up until the first onPageFinished.
        showCancelableLoading();

        webview.setWebViewClient(new WenwoWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a page finishes, the spinner is removed and the injected script pushes the
                // page's real location to onUrlChange, so navigations started inside the page are
                // tracked too.
                dismissCancelableLoading();

                // 현재 url 을 앱에 알린다.
                view.loadUrl("javascript:window.WenwoAndroidApp.onUrlChange(window.location.href);");
            }
        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Called for page-opened windows because multiple windows are enabled below. The
                // popup gets its own WebView with JavaScript on and is shown inside a full-screen
                // dialog.
                final WebView newWebView = new WebView(EventActivity.this);
                WebSettings webSettings = newWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);

                final Dialog dialog = new Dialog(EventActivity.this, R.style.FullScreenDialogTheme);
                dialog.setContentView(newWebView);
                Window window = dialog.getWindow();
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back first walks the popup's own history. At the start of that history,
                        // back asks the page to close itself, which reaches onCloseWindow and
                        // dismisses the dialog. Returning true consumes the key so the dialog is
                        // not cancelled directly.
                        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                            if (newWebView.canGoBack()) {
                                newWebView.goBack();
                            } else {
                                newWebView.loadUrl("javascript:window.close()");
                            }
                            return true;
                        }
                        return false;
                    }
                });

                dialog.show();
                newWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onCloseWindow(WebView window) {
                        dialog.dismiss();
                        super.onCloseWindow(window);
                    }
                });

                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        showCancelableLoading();
                        // The popup stays hidden while it loads and reappears when loading
                        // finishes; it shares the activity's loading indicator.
                        newWebView.setVisibility(View.INVISIBLE);
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        dismissCancelableLoading();
                        newWebView.setVisibility(View.VISIBLE);
                        super.onPageFinished(view, url);
                    }
                });

                ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
                // Passing the new WebView back through the transport message lets WebView load the
                // requested page into it; returning true reports that the window was created.
                resultMsg.sendToTarget();
                return true;
            }
        });

        if (getIntent().getExtras() != null) {
            // With eid "42", the start URL becomes the base plus "events/42". The intent is
            // returned as RESULT_OK with "id" set to "42".
            if (getIntent().getExtras().containsKey("eid")) {
                currentUrl += "events/" + getIntent().getStringExtra("eid");

                Intent intent = getIntent();
                intent.putExtra("id", getIntent().getStringExtra("eid"));

                setResult(Activity.RESULT_OK, intent);

                markNotisAsRead(getIntent().getStringExtra("eid"));
            }

            if (getIntent().getExtras().containsKey("participation")) {
                // This check runs after the eid check, so a participation extra overrides any
                // event URL.
                currentUrl = baseUrl + "events/participation";
            }
        }

        /////////////////////////////////////////////////Webview 설정////////////////////////////////////////////////////////////

        // 자바스크립트 사용가능으로 설정
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(false);

        // Lets page scripts open windows without a user gesture; the onCreateWindow handler above
        // turns those windows into dialogs.
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setSupportMultipleWindows(true); // resultMsg 가 null 만 아니면 돼.

        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Pages are always fetched from the network rather than the HTTP cache.
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // webview setting

        // Local Storage 캐시
        webview.getSettings().setDomStorageEnabled(true);

        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setScrollbarFadingEnabled(true);

        // Uses a hardware layer from KitKat on and software rendering below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        else {
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Callback 세팅
        jsCallback = new EventJsCallback(this);
        webview.addJavascriptInterface(jsCallback, "WenwoAndroidApp");

        // 쿠키 세팅
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // The token is read from preferences at creation time. The cookie is set before loadUrl so
        // that the very first request already carries it.
        final String COOKIE_STRING = "wenwo-token=" + PreferenceHelper.Companion.getInstance().getWenwoToken();
        cookieManager.setCookie(baseUrl, COOKIE_STRING);

        // Load URL
        webview.loadUrl(currentUrl);

        // Activity 뒤로가기 버튼 설정
        mLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MixPanel.Companion.trackTypedEvent("close", this.getClass().getSimpleName(), "button_touch");
                MixPanel.Companion.trackButtonTouch(this.getClass().getSimpleName() + " close");
                // The close button steps back through web history and finishes the activity only
                // when no history is left.
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });

        // 참여하기
        mGoParticipation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user id means the user is not logged in, so the login screen is opened
                // for result with request code 1, which onActivityResult handles. Otherwise the
                // participation page is loaded.
                if (PreferenceHelper.Companion.getInstance().getWenwoUserId() == null) {
                    Intent intent = new Intent(EventActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("isBack", true);
                    startActivityForResult(intent, 1);
                } else {
                    webview.loadUrl(baseUrl + "events/participation");
                }
            }
        });

        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the androidResponse function defined by the loaded page.
                webview.loadUrl("javascript:androidResponse()");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // After a successful login (request code 1), the cookie is rewritten with the new token;
        // the current page is not reloaded here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);

                String COOKIE_STRING = "wenwo-token=" + PreferenceHelper.Companion.getInstance().getWenwoToken();
                cookieManager.setCookie(baseUrl, COOKIE_STRING);
            }
        }
    }

    // 뒤로가기 실행
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back behaves like the close button: web history first, then the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Javascript 에서 이 클래스를 호스팅함. 즉 이클래스 내부의 함수는 javascript에서 실행 가능.
     * @JavascriptInterface 가 붙은 메서드만 Javascript에서 직접 접근이 가능
     */
    public class EventJsCallback {
        Context context;

        /**
         * Instantiate the interface and set the context
         */
        EventJsCallback(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void onUrlChange(final String url) {
            currentUrl = url;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // For the base plus "events/7", the share button shows, the title is the event
                    // title, and the participation button hides. For the base plus
                    // "events/7/enroll", the share button hides and the apply title shows. Only
                    // the bare base URL shows the participation button.
                    if (url.matches("^(" + baseUrl + ")events/\\d+$")) {
                        mRightImageView.setVisibility(View.VISIBLE);
                    } else {
                        mRightImageView.setVisibility(View.GONE);
                    }

                    if (url.matches("^(" + baseUrl + ")events/\\d+/enroll$")) {
                        mTitle.setText(R.string.event_participation_apply);
                    } else {
                        mTitle.setText(R.string.event_title);
                    }

                    if (url.equals(baseUrl)) {
                        mGoParticipation.setVisibility(View.VISIBLE);
                    } else {
                        mGoParticipation.setVisibility(View.GONE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void sendToAndroid(String message) {
            // The page sends two parts joined by "@#@#", and these become the second and fourth
            // ShareData values. The first value is the last path segment of currentUrl, so a
            // current URL ending in "events/7" shares id "7".
            String[] urlString = message.split("@#@#");
            Intent intent = new Intent(EventActivity.this, ShareActivity.class);
            intent.putExtra("type", ShareActivity.Companion.getTypeEvent());

            String[] text = currentUrl.split("/");
            intent.putExtra("data", new ShareActivity.ShareData(text[text.length-1], urlString[0], "", urlString[1]));

            startActivity(intent);
        }

        @JavascriptInterface
        public void requestLogin() {
            // Same login flow as the participation button, so its result also refreshes the cookie
            // in onActivityResult.
            Intent intent = new Intent(EventActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("isBack", true);
            startActivityForResult(intent, 1);
        }
    }

    // 해당 이벤트의 저장된 알림을 지우고 읽음으로 서버에 알린다.
    private static void markNotisAsRead(String id) {
        Realm realm = Realm.getDefaultInstance();

        StringBuilder notiIdJoined = new StringBuilder();

        if (realm.isClosed()) realm = Realm.getDefaultInstance();

        // Selects the type 2 notifications whose externalIdNum equals the event id.
        RealmResults<Noti> result =
                realm.where(Noti.class)
                        .equalTo("type", 2)
                        .equalTo("externalIdNum", id)
                        .findAll();

        if (!result.isEmpty()) {
            // Ids are joined with "n" and the trailing separator is cut off, so ids 5 and 9 give
            // "5n9".
            for (Noti noti : result) notiIdJoined.append(noti.getNotificationId() + "n");
            String notiIdLine = notiIdJoined.toString();
            if (notiIdLine.length() > 0) notiIdLine = notiIdLine.substring(0, notiIdLine.length() - 1);

            // A failed delete is only logged; the read report below is still sent.
            try {
                realm.beginTransaction();
                result.deleteAllFromRealm();
                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }

            PushReadPost mReadingNotification = new PushReadPost();
            mReadingNotification.send(notiIdLine);
        }

        // The instance is closed on both paths, including when nothing matched.
        realm.close();
    }
}
