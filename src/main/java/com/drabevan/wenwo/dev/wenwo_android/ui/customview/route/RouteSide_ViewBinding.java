/*
 * Fills a RouteSide's left, right, top and bottom fields with required views found by id under a
 * source view. unbind sets all four to null and clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteSide_ViewBinding implements Unbinder {
  private RouteSide target;

  public RouteSide_ViewBinding(RouteSide target, View source) {
    this.target = target;

    // The fields are declared as plain View, so the untyped required lookup is enough and no cast
    // is made.
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteSide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.left = null;
    target.right = null;
    target.top = null;
    target.bottom = null;

  }
}
