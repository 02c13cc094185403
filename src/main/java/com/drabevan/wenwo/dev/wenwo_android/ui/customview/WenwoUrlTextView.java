/*
 * Every text set on the view goes through this setText override, including text from the layout.
 * The text is wrapped in a SpannableString and scanned by Linkify for web addresses before it
 * reaches the parent, and null becomes empty text.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.util.Linkify;
import android.util.AttributeSet;

/**
 * TextView that marks the web addresses in its text as links, leaving its movement method as set.
 */
public class WenwoUrlTextView extends AppCompatTextView {
    public WenwoUrlTextView(Context context) { super(context); }
    public WenwoUrlTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public WenwoUrlTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void setText(CharSequence text, BufferType type) {
        SpannableString linked = new SpannableString(text == null ? "" : text);
        // Only WEB_URLS are marked, so phone numbers and emails stay plain text.
        Linkify.addLinks(linked, Linkify.WEB_URLS);
        super.setText(linked, type);
    }
}
