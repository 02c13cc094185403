/*
 * Connects MainActivity to its layout for Butter Knife. The constructor finds the required
 * q_button view under source, which throws if that view is missing, and sends its debounced clicks
 * to onClickQuestion. It keeps the view so unbind can detach the listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View questionButtonView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.q_button, "method 'onClickQuestion'");
    questionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickQuestion();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching views it
    // has already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    questionButtonView.setOnClickListener(null);
    questionButtonView = null;
  }
}
