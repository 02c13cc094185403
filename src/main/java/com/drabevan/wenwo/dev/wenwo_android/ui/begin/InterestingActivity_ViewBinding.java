/*
 * Connects the interest screen's two buttons to InterestingActivity. The constructor requires each
 * view in source, casts it into the activity's field and attaches a debouncing listener that calls
 * the matching handler. Each view is also kept in a private field so unbind can detach its
 * listener. unbind releases everything once; a second call throws IllegalStateException.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class InterestingActivity_ViewBinding implements Unbinder {
  private InterestingActivity target;

  /**
   * Held apart from the activity's field so the listener can still be removed after unbind has
   * nulled that field.
   */
  private View addMoreInterestingView;

  private View interestingCompleteView;

  public InterestingActivity_ViewBinding(final InterestingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, and the error message names both the field and the
    // handler that needed it.
    view = Utils.findRequiredView(source, R.id.btn_add_more_interesting, "field 'btn_add_more_interesting' and method 'addMoreInteresting'");
    target.btn_add_more_interesting = Utils.castView(view, R.id.btn_add_more_interesting, "field 'btn_add_more_interesting'", Button.class);
    addMoreInterestingView = view;
    // The debouncing listener drops a second click that arrives before the first is handled, so a
    // quick double tap calls addMoreInteresting once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.addMoreInteresting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_interesting_complete, "field 'btn_interesting_complete' and method 'onInterestingComplete'");
    target.btn_interesting_complete = Utils.castView(view, R.id.btn_interesting_complete, "field 'btn_interesting_complete'", Button.class);
    interestingCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onInterestingComplete();
      }
    });
  }

  @Override
  public void unbind() {
    InterestingActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.btn_add_more_interesting = null;
    target.btn_interesting_complete = null;
    addMoreInterestingView.setOnClickListener(null);
    addMoreInterestingView = null;
    interestingCompleteView.setOnClickListener(null);
    interestingCompleteView = null;
  }
}
