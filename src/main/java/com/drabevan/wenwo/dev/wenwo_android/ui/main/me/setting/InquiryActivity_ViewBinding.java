/*
 * Binds InquiryActivity's cancel and send buttons and its two text fields, and routes clicks on
 * the buttons to onCancel and onSend through debounced listeners. Each button view is looked up
 * once, cast to its field type and kept privately so unbind can remove its listener after nulling
 * the four fields.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class InquiryActivity_ViewBinding implements Unbinder {
  private InquiryActivity target;

  private View cancelView;

  private View sendView;

  public InquiryActivity_ViewBinding(final InquiryActivity target, View source) {
    this.target = target;

    View view;
    // If cancel_button is missing, the exception message names both mCancel and onCancel.
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancel' and method 'onCancel'");
    target.mCancel = Utils.castView(view, R.id.cancel_button, "field 'mCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_button, "field 'mSend' and method 'onSend'");
    target.mSend = Utils.castView(view, R.id.send_button, "field 'mSend'", TextView.class);
    sendView = view;
    // Debouncing drops a click that arrives before the previous click's re-enable has run on the
    // main thread, which limits repeated onSend calls from fast taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onSend();
      }
    });
    // The text fields take no listener, so they are found and typed in a single call.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
  }

  @Override
  public void unbind() {
    InquiryActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mSend = null;
    target.mEmail = null;
    target.mContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
