// Stands in for the Baidu push SDK (com.baidu.android.pushservice.BasicPushNotificationBuilder),
// which Maven Central does not serve.
package com.baidu.android.pushservice;

/** How a push notification is shown: title, text and the defaults value. */
public class BasicPushNotificationBuilder {

    private String title;
    private String text;
    private int defaults;

    public void setNotificationTitle(String title) {
        this.title = title;
    }

    public void setNotificationText(String text) {
        this.text = text;
    }

    public void setNotificationDefaults(int defaults) {
        this.defaults = defaults;
    }
}
