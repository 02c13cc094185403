// Stands in for the Weibo SDK (com.sina.weibo.sdk.auth.sso.SsoHandler), which Maven Central does not serve.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Plain sign-in stand-in. authorize asks an installed Weibo client to sign in; when none answers
 * the request (as on this machine) the listener gets a WeiboException at once. Otherwise the
 * answer comes back through authorizeCallBack: RESULT_OK hands its extras to onComplete, anything
 * else is a cancel. No user is ever signed in without such an answer.
 */
public class SsoHandler {

    public static final String ACTION_SSO = "com.sina.weibo.sdk.action.SSO";
    public static final int REQUEST_CODE_SSO_AUTH = 32973;

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        Intent intent = new Intent(ACTION_SSO)
                .putExtra("appKey", authInfo.getAppKey())
                .putExtra("redirectUri", authInfo.getRedirectUrl())
                .putExtra("scope", authInfo.getScope());
        // The SDK falls back to web sign-in without a client; here the listener only gets a
        // WeiboException.
        if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
            listener.onWeiboException(new WeiboException("No Weibo client is installed"));
            return;
        }
        this.listener = listener;
        activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        WeiboAuthListener answered = listener;
        listener = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            answered.onComplete(data.getExtras());
        } else {
            answered.onCancel();
        }
    }
}
