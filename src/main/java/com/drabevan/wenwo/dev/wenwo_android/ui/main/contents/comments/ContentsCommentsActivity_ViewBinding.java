/*
 * Binds ContentsCommentsActivity's EditText from the write_comment view under source and clears it
 * on unbind. The required lookup throws if the view is missing, and a second unbind throws because
 * target is already null.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.contents.comments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class ContentsCommentsActivity_ViewBinding implements Unbinder {
  private ContentsCommentsActivity target;

  public ContentsCommentsActivity_ViewBinding(ContentsCommentsActivity target, View source) {
    this.target = target;

    target.mEditText = Utils.findRequiredViewAsType(source, R.id.write_comment, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ContentsCommentsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
  }
}
