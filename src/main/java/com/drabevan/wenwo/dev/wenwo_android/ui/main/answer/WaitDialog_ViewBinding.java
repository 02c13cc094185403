/*
 * Butter Knife binding for WaitDialog. The constructor fills the dialog's four view fields from
 * source and throws if any id is missing or of the wrong class; unbind nulls them again. No
 * listeners are set, so unbind only clears fields, and a second call throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class WaitDialog_ViewBinding implements Unbinder {
  private WaitDialog target;

  public WaitDialog_ViewBinding(WaitDialog target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'mProgressBar2'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the dialog reachable for nulling its fields after target is cleared.
    WaitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mProgressBar2 = null;
    target.mImageView = null;
    target.mTextView = null;

  }
}
