/*
 * Fills a RouteItem's left, right and text fields with views found by id under a source view. Each
 * lookup is required, so a missing id fails at binding time. unbind sets the three fields to null
 * and can run only once; a second call throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteItem_ViewBinding implements Unbinder {
  private RouteItem target;

  public RouteItem_ViewBinding(RouteItem target, View source) {
    this.target = target;

    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
    target.text = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind hits the null check above.
    this.target = null;

    target.left = null;
    target.right = null;
    target.text = null;

  }
}
