/*
 * Fills a RouteLinear's two RouteSide fields and its linear layout with views found by id under a
 * source view, casting each one to its declared type. unbind sets those fields to null once and
 * throws IllegalStateException if called again.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteLinear_ViewBinding implements Unbinder {
  private RouteLinear target;

  public RouteLinear_ViewBinding(RouteLinear target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is absent or the view has another type,
    // instead of leaving a null field to fail later.
    target.leftSide = Utils.findRequiredViewAsType(source, R.id.leftSide, "field 'leftSide'", RouteSide.class);
    target.rightSide = Utils.findRequiredViewAsType(source, R.id.rightSide, "field 'rightSide'", RouteSide.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteLinear target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftSide = null;
    target.rightSide = null;
    target.mLinearLayout = null;

  }
}
