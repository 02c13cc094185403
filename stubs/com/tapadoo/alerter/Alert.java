// Stands in for Alerter (com.tapadoo.alerter.Alert), which Maven Central does not serve.
package com.tapadoo.alerter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The banner itself: the app icon, a bold title and a text, on a dark strip at the top. */
public class Alert extends LinearLayout {

    static final long DURATION_MS = 3000;

    private final ImageView icon;
    private final TextView title;
    private final TextView text;
    private boolean swipeToDismiss;
    private float downX;

    /**
     * Nothing animates the banner in, so it appears at once; the Alerter library slides its alert
     * down from the top of the screen.
     */
    public Alert(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
        int pad = dp(16);
        setPadding(pad, dp(32), pad, pad);
        setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        setLayoutParams(params);

        icon = new ImageView(context);
        icon.setImageResource(context.getApplicationInfo().icon);
        addView(icon, new LayoutParams(dp(32), dp(32)));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTypeface(title.getTypeface(), android.graphics.Typeface.BOLD);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(title);
        texts.addView(text);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    void setTitle(String value) {
        title.setText(value);
        title.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    void setText(String value) {
        text.setText(value);
        text.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    void hideIcon() {
        icon.setVisibility(GONE);
    }

    void enableSwipeToDismiss() {
        swipeToDismiss = true;
    }

    void dismissAfter(long delayMs) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, delayMs);
    }

    /**
     * The banner leaves its parent at once, with no exit animation, whether it is dismissed by the
     * timer or by a swipe; the Alerter library animates its alert out of view before removing it.
     */
    private void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeToDismiss) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(event.getRawX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (Math.abs(event.getRawX() - downX) > getWidth() / 3f) {
                        dismiss();
                        return true;
                    }
                    setTranslationX(0);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
