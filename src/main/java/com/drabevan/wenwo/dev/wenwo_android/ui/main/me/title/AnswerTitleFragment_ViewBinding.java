/*
 * Connects AnswerTitleFragment's pinned title and list container to the inflated layout and routes
 * taps on the pinned title to onTitle. The fragment creates it through ButterKnife.bind and keeps
 * it as its Unbinder, and unbind undoes both the fields and the listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomTitle;

public class AnswerTitleFragment_ViewBinding implements Unbinder {
  private AnswerTitleFragment target;

  private View customTitleViewSource;

  public AnswerTitleFragment_ViewBinding(final AnswerTitleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method if the layout has
    // no custom_title view, and castView throws if that view is not a CustomTitle.
    view = Utils.findRequiredView(source, R.id.custom_title, "field 'mCustomTitle' and method 'onTitle'");
    target.mCustomTitle = Utils.castView(view, R.id.custom_title, "field 'mCustomTitle'", CustomTitle.class);
    customTitleViewSource = view;
    // A repeat tap arriving before clicks are re-enabled is ignored, so a fast double tap runs
    // onTitle once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTitle();
      }
    });
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mLinearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AnswerTitleFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomTitle = null;
    target.mLinearLayout = null;

    customTitleViewSource.setOnClickListener(null);
    customTitleViewSource = null;
  }
}
