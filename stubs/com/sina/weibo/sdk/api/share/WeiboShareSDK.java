// Stands in for the Weibo SDK (com.sina.weibo.sdk.api.share.WeiboShareSDK), which Maven Central does not serve.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WebpageObject;

/**
 * Shares through an installed Weibo client: the message goes out as an intent that a client must
 * answer. With no client installed (as on this machine) registerApp and sendRequest answer false.
 * The client's answer arrives as an intent carrying a code and message, read by
 * handleWeiboResponse.
 */
public class WeiboShareSDK {

    public static final String ACTION_SHARE = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    public static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    public static final String EXTRA_ERR_MSG = "_weibo_resp_errstr";

    public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return context.getPackageManager().resolveActivity(new Intent(ACTION_SHARE), 0) != null;
            }

            @Override
            public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
                Intent intent = new Intent(ACTION_SHARE)
                        .putExtra("appKey", appKey)
                        .putExtra("transaction", request.transaction);
                WebpageObject page = request.multiMessage.mediaObject;
                if (page != null) {
                    intent.putExtra("identify", page.identify)
                            .putExtra("title", page.title)
                            .putExtra("description", page.description)
                            .putExtra("thumbData", page.thumbData)
                            .putExtra("defaultText", page.defaultText)
                            .putExtra("actionUrl", page.actionUrl);
                }
                if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
                    return false;
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                BaseResponse baseResponse = new BaseResponse();
                baseResponse.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                baseResponse.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
                response.onResponse(baseResponse);
                return true;
            }
        };
    }
}
