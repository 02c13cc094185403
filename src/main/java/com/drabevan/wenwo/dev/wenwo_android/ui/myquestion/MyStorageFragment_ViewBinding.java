/*
 * Fills the fragment's refresh layout, list and guide panel fields by looking each up by resource
 * id in the fragment's root view, and clears them on unbind. Binding has to happen before the
 * fragment touches those fields; after `unbind` they are null again.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class MyStorageFragment_ViewBinding implements Unbinder {
  private MyStorageFragment target;

  public MyStorageFragment_ViewBinding(MyStorageFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshQuestionList, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.storedQuestionList, "field 'mRecyclerView'", RecyclerView.class);
    target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.guideLayout, "field 'mGuideLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyStorageFragment target = this.target;
    // The holder reference is cleared first, so calling `unbind` twice throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mGuideLayout = null;
  }
}
