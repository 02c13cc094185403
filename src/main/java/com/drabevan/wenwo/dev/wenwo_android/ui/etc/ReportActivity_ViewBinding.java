/*
 * Binds ReportActivity's views. The constructor looks up the report text field and the close and
 * report buttons in the source view, stores the field on the activity, and routes each button's
 * click to onCancel or onReport. unbind reverses this by clearing the field and both listeners,
 * and it can run only once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View closeView;

  private View reportView;

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.report_edittext, "field 'mContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_report, "method 'onReport'");
    reportView = view;
    // The debouncing listener drops a click that arrives right after another, so a fast double tap
    // on the report button calls onReport once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // back into the cleared activity.
    closeView.setOnClickListener(null);
    closeView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
