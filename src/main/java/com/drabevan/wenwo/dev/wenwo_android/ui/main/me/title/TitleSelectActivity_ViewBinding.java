/*
 * Binds TitleSelectActivity's pager, tab layout and complete button by id. It also routes the
 * complete and close buttons to onComplete and onCancel. The close button is held here only for
 * its listener and has no field on the activity. unbind clears the three fields and both
 * listeners, and throws if called a second time.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.title;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class TitleSelectActivity_ViewBinding implements Unbinder {
  private TitleSelectActivity target;

  private View completeButtonViewSource;

  private View closeButtonViewSource;

  public TitleSelectActivity_ViewBinding(final TitleSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the view is absent
    // or of another type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.complete_button, "field 'mCompleteButton' and method 'onComplete'");
    target.mCompleteButton = Utils.castView(view, R.id.complete_button, "field 'mCompleteButton'", TextView.class);
    completeButtonViewSource = view;
    // A repeat tap arriving before clicks are re-enabled is ignored, so a double tap does not send
    // the MyInfoRequest twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onComplete();
      }
    });
    // The description names only the method, since no field is bound for close_button.
    view = Utils.findRequiredView(source, R.id.close_button, "method 'onCancel'");
    closeButtonViewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind() {
    TitleSelectActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of clearing listeners
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mCompleteButton = null;

    completeButtonViewSource.setOnClickListener(null);
    completeButtonViewSource = null;
    closeButtonViewSource.setOnClickListener(null);
    closeButtonViewSource = null;
  }
}
