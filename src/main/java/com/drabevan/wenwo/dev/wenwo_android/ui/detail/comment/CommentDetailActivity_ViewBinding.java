/*
 * Wires a CommentDetailActivity to its layout. The constructor finds each required view under the
 * given root, stores it in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's layout and cancel handlers. unbind undoes this: it nulls the fields
 * and removes both listeners, and it may run only once after construction.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.detail.comment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Kept only so unbind can detach the back button's listener, since the back button is bound to a
   * method and not to a field of the activity.
   */
  private View cancelButtonView;

  private View layoutView;

  public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mFrameLayout'", FrameLayout.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.comment_detail_question, "field 'mQuestionTitle'", TextView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    // Found as a plain View first because the same view both fills mLayout and receives a click
    // listener; the text names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.comment_detail_layout, "field 'mLayout' and method 'onLayoutClicked$app_release'");
    target.mLayout = Utils.castView(view, R.id.comment_detail_layout, "field 'mLayout'", ConstraintLayout.class);
    layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLayoutClicked$app_release();
      }
    });
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'mSendButton'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onCancelClicked$app_release'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelClicked$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second call finds target already null and throws, so the bindings can be cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFrameLayout = null;
    target.mQuestionTitle = null;
    target.mEditText = null;
    target.mLayout = null;
    target.mSendButton = null;

    // Listeners are removed as well as fields, because each anonymous listener captures the
    // activity and would keep it reachable through the view.
    layoutView.setOnClickListener(null);
    layoutView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
