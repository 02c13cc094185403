/*
 * Wires TrailMapActivity's views to the activity. The constructor looks up the required image view
 * and the cancel view in source, failing if either is missing or has the wrong type. It routes
 * debounced clicks on the cancel view to onCancel. unbind releases both views and may run only
 * once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.TouchImageView;

public class TrailMapActivity_ViewBinding implements Unbinder {
  private TrailMapActivity target;

  private View cancelView;

  public TrailMapActivity_ViewBinding(final TrailMapActivity target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", TouchImageView.class);
    view = Utils.findRequiredView(source, R.id.travel_cancel, "method 'onCancel'");
    // Kept so that unbind can detach the click listener later.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    TrailMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
