// Stands in for the Weibo SDK (com.sina.weibo.sdk.api.WebpageObject), which Maven Central does not serve.
package com.sina.weibo.sdk.api;

/** A web page to share: its id, texts, thumbnail bytes and link. */
public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String defaultText;
    public String actionUrl;
}
