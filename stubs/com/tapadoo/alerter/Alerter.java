// Stands in for Alerter (com.tapadoo.alerter.Alerter), which Maven Central does not serve.
package com.tapadoo.alerter;

import android.app.Activity;
import android.view.ViewGroup;

/** Builds an Alert over the top of an activity; a new Alerter first removes any alert showing. */
public final class Alerter {

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    public static Alerter create(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof Alert) {
                decor.removeViewAt(i);
            }
        }
        return new Alerter(activity);
    }

    public Alerter setTitle(String title) {
        alert.setTitle(title);
        return this;
    }

    public Alerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Alerter hideIcon() {
        alert.hideIcon();
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.enableSwipeToDismiss();
        return this;
    }

    /** Adds the alert to the top of the activity's window; it goes away by itself after 3 seconds. */
    public Alert show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(alert);
        alert.dismissAfter(Alert.DURATION_MS);
        return alert;
    }
}
