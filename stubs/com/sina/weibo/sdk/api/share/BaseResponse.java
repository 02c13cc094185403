// Stands in for the Weibo SDK (com.sina.weibo.sdk.api.share.BaseResponse), which Maven Central does not serve.
package com.sina.weibo.sdk.api.share;

/** The Weibo client's answer to a share: a code (0 ok, 1 cancel, 2 failed) and a message. */
public class BaseResponse {

    public int errCode;
    public String errMsg;
}
