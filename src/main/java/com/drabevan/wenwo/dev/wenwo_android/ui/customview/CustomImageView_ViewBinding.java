/*
 * Connects a CustomImageView to its inflated layout: it fills both image fields by id and sends
 * clicks on the delete button to onDelete. unbind nulls those fields, detaches the click listener
 * and drops its own references, and it may run only once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class CustomImageView_ViewBinding implements Unbinder {
  private CustomImageView target;

  private View deleteView;

  @UiThread
  public CustomImageView_ViewBinding(final CustomImageView target, View source) {
    this.target = target;

    View view;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.custom_imageview, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_image_button, "field 'mDelete' and method 'onDelete'");
    target.mDelete = Utils.castView(view, R.id.delete_image_button, "field 'mDelete'", ImageView.class);
    // The delete view is kept so unbind can remove the click listener from it later.
    deleteView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls onDelete only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomImageView target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
