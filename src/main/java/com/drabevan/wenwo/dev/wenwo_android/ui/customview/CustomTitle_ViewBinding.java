/*
 * Binds CustomTitle's background layout and text view by id into its fields; unbind nulls both and
 * drops the target, and throws if called a second time.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class CustomTitle_ViewBinding implements Unbinder {
  private CustomTitle target;

  @UiThread
  public CustomTitle_ViewBinding(CustomTitle target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or wrong view type fails here, before
    // readAttributes or setInfo use the views.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textview, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTitle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mTextView = null;

  }
}
