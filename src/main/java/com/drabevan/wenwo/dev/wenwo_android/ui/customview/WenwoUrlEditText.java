/*
 * An AppCompatEditText subclass that adds no behaviour of its own. Its three constructors pass
 * their arguments straight to the parent, so it works as a plain edit text that layouts can refer
 * to by this type.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Text field for post bodies that may hold web addresses.
 */
public class WenwoUrlEditText extends AppCompatEditText {
    public WenwoUrlEditText(Context context) { super(context); }
    public WenwoUrlEditText(Context context, AttributeSet attrs) { super(context, attrs); }
    public WenwoUrlEditText(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
