/*
 * Fills a RouteView's mlayout field with the required container LinearLayout found by id under a
 * source view. unbind sets it to null and can run only once, throwing IllegalStateException on a
 * repeat call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteView_ViewBinding implements Unbinder {
  private RouteView target;

  public RouteView_ViewBinding(RouteView target, View source) {
    this.target = target;

    target.mlayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the null check and the clearing work from a single read of target.
    RouteView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mlayout = null;

  }
}
