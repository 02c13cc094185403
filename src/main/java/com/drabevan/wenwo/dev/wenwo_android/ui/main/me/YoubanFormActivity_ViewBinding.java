/*
 * Binds the required view cancel_btn to YoubanFormActivity's onCancel through a debounced
 * listener; unbind, allowed once, detaches it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class YoubanFormActivity_ViewBinding implements Unbinder {
  private YoubanFormActivity target;

  /**
   * Held only so unbind can remove the cancel listener.
   */
  private View viewCancel;

  public YoubanFormActivity_ViewBinding(final YoubanFormActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    YoubanFormActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
