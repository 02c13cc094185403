/*
 * Connects a CustomEditText to its inflated layout: the constructor looks up the flexbox view by
 * id and stores it in the target's field, and unbind clears that field and drops the held target.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.drabevan.wenwo.dev.wenwo_android.R;

public class CustomEditText_ViewBinding implements Unbinder {
  private CustomEditText target;

  @UiThread
  public CustomEditText_ViewBinding(CustomEditText target, View source) {
    this.target = target;

    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomEditText target = this.target;
    // The target is nulled on the first unbind, so a second call finds null and throws; unbinding
    // happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlexboxLayout = null;

  }
}
