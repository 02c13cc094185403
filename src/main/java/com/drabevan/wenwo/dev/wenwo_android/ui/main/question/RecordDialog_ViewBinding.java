/*
 * Connects a RecordDialog's record button and progress bar fields to its inflated layout and
 * routes backdrop clicks to onLayoutClicked. Each lookup throws if the id is missing or the view
 * has another type. The clicked view is kept so unbind can detach its listener and null the
 * fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class RecordDialog_ViewBinding implements Unbinder {
  private RecordDialog target;

  private View layoutView;

  @UiThread
  public RecordDialog_ViewBinding(final RecordDialog target, View source) {
    this.target = target;

    View view;
    target.mRecordButton = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'mRecordButton'", ImageButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", CircularProgressBar.class);
    // The backdrop view is stored so unbind can remove the click listener that holds the dialog.
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayoutClicked'");
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordDialog target = this.target;
    // Clearing target just below makes a second unbind fail here instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordButton = null;
    target.mProgressBar = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
