// Stands in for the LINE SDK (com.linecorp.linesdk.auth.LineLoginApi), which Maven Central does not
// serve.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

/**
 * Plain sign-in stand-in. The login intent asks for a LINE login screen that nothing on this
 * machine provides, so no login happens on its own. A result is read only from the intent
 * handed back: without a response code it is a cancel; a SUCCESS code needs an access token, which
 * only whoever answers the login (e.g. a test) puts there.
 */
public class LineLoginApi {

    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_RESPONSE_CODE = "response_code";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";

    /**
     * The SDK's intent opens its own login screen; this one names an action nothing here handles.
     */
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(ACTION_LOGIN).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("Callback intent is null"));
        }
        String code = intent.getStringExtra(EXTRA_RESPONSE_CODE);
        if (code == null || LineApiResponseCode.CANCEL.name().equals(code)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError("Login canceled"));
        }
        String token = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (LineApiResponseCode.SUCCESS.name().equals(code) && token != null) {
            return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineCredential(new LineAccessToken(token)), null);
        }
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError("Login failed: " + code));
    }
}
