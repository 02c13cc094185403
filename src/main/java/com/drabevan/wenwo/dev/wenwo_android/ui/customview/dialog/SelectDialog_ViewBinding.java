/*
 * Connects a SelectDialog to the views found under a source view. It looks up the recycler,
 * container and title views by id, stores them in the dialog's fields, and routes clicks on the
 * container to onClickLayout. unbind reverses this once, clearing the fields and the click
 * listener; a second call throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.dialog;

import android.support.v7.widget.RecyclerView;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class SelectDialog_ViewBinding implements Unbinder {
  private SelectDialog target;

  private View layoutView;

  public SelectDialog_ViewBinding(final SelectDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_item, "field 'mRecyclerView'", RecyclerView.class);
    // The container is looked up once and kept in layoutView, so unbind can later remove the
    // listener from that same view.
    view = Utils.findRequiredView(source, R.id.container, "field 'mLayout' and method 'onClickLayout'");
    target.mLayout = Utils.castView(view, R.id.container, "field 'mLayout'", LinearLayout.class);
    layoutView = view;
    // doClick is the callback the debouncing listener invokes, and it forwards to the dialog's
    // onClickLayout, which dismisses it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.onClickLayout();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_select_dialog_title, "field 'mTitleView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDialog target = this.target;
    // The target field doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayout = null;
    target.mTitleView = null;

    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
