// Stands in for the Weibo SDK (com.sina.weibo.sdk.api.WeiboMultiMessage), which Maven Central does not serve.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public WebpageObject mediaObject;
}
