/*
 * Fills LatestSearchWordView's container, cancel button and text fields by id; unbind nulls all
 * three and drops the target, so it can run only once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class LatestSearchWordView_ViewBinding implements Unbinder {
  private LatestSearchWordView target;

  @UiThread
  public LatestSearchWordView_ViewBinding(LatestSearchWordView target, View source) {
    this.target = target;

    // Each lookup is required, so a layout without one of these ids makes the ButterKnife.bind
    // call in the view's constructor fail.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancelButton'", ImageButton.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestSearchWordView target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mCancelButton = null;
    target.mText = null;

  }
}
