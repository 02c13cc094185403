/*
 * Butter Knife binding for DiscoverFragment. The constructor binds mSliderLayout and attaches
 * debounced click listeners to six rows, each calling the matching fragment handler. Every lookup
 * is required, so the bound layout must contain all seven ids or the constructor throws. The row
 * views are kept only so unbind can remove their listeners after clearing mSliderLayout; a second
 * unbind throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.drabevan.wenwo.dev.wenwo_android.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  /**
   * These row views are stored only for unbind; the fragment keeps no field for them.
   */
  private View layoutView;

  private View mapView;

  private View eventView;

  private View localeView;

  private View feedbackView;

  private View recommendView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider_layout, "field 'mSliderLayout'", SliderLayout.class);
    // The same id as AnswerActivity's mLayout binding.
    view = Utils.findRequiredView(source, R.id.layout, "method 'onLayout'");
    layoutView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.map_layout, "method 'onMap'");
    mapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_go_event_layout, "method 'onEvent'");
    eventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onEvent();
      }
    });
    // The locale row leads to the language dialog built in onLocale.
    view = Utils.findRequiredView(source, R.id.locale_layout, "method 'onLocale'");
    localeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onLocale();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_layout, "method 'onFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_layout, "method 'onRecommendClick'");
    recommendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onRecommendClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the slider field is nulled, the fragment's null checks keep its lifecycle methods from
    // using the released view.
    target.mSliderLayout = null;

    // Listeners are removed because each one holds the fragment captured in the constructor.
    layoutView.setOnClickListener(null);
    layoutView = null;
    mapView.setOnClickListener(null);
    mapView = null;
    eventView.setOnClickListener(null);
    eventView = null;
    localeView.setOnClickListener(null);
    localeView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    recommendView.setOnClickListener(null);
    recommendView = null;
  }
}
