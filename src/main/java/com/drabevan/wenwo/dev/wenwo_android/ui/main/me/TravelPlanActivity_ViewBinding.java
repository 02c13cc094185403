/*
 * Wires TravelPlanActivity to its layout. The two date labels are both fields and click targets,
 * the three indicator views and two kind labels are plain fields, and four further views only
 * forward taps to the activity's handlers. Each lookup is required and throws if the id is missing
 * or the type differs. unbind may run once; it nulls the seven activity fields and detaches all
 * six listeners.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class TravelPlanActivity_ViewBinding implements Unbinder {
  /**
   * Activity being wired. It is nulled by unbind, which checks it to reject a second call.
   */
  private TravelPlanActivity target;

  /**
   * This and the other views with listeners below are kept only so unbind can detach them.
   */
  private View viewPlanStart;

  private View viewPlanEnd;

  private View viewPlanLive;

  private View viewClosePlan;

  private View viewComplete;

  private View viewPlanFuture;

  /**
   * Taps on the date labels open the date picker through onPlanStart and onPlanEnd. Kinds 1 and 0
   * are selected by the rows rl_plan_live and rl_plan_future, not by their labels.
   */
  public TravelPlanActivity_ViewBinding(final TravelPlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_plan_start, "field 'tv_plan_start' and method 'onPlanStart'");
    target.tv_plan_start = Utils.castView(view, R.id.tv_plan_start, "field 'tv_plan_start'", TextView.class);
    viewPlanStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plan_end, "field 'tv_plan_end' and method 'onPlanEnd'");
    target.tv_plan_end = Utils.castView(view, R.id.tv_plan_end, "field 'tv_plan_end'", TextView.class);
    viewPlanEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanEnd();
      }
    });
    // The indicators are bound as plain View through findRequiredView, so any view class is
    // accepted for them.
    target.iv_plan_exist = Utils.findRequiredView(source, R.id.iv_plan_exist, "field 'iv_plan_exist'");
    target.iv_plan_live = Utils.findRequiredView(source, R.id.iv_plan_live, "field 'iv_plan_live'");
    target.iv_plan_future = Utils.findRequiredView(source, R.id.iv_plan_future, "field 'iv_plan_future'");
    target.tv_plan_live = Utils.findRequiredViewAsType(source, R.id.tv_plan_live, "field 'tv_plan_live'", TextView.class);
    target.tv_plan_future = Utils.findRequiredViewAsType(source, R.id.tv_plan_future, "field 'tv_plan_future'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_plan_live, "method 'onPlanLive'");
    viewPlanLive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanLive();
      }
    });
    // This view runs onClosePlan, which finishes without saving.
    view = Utils.findRequiredView(source, R.id.iv_travel_plan_close, "method 'onClosePlan'");
    viewClosePlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClosePlan();
      }
    });
    // The tv_complete view runs onSavePlan, the only path that sends a plan.
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onSavePlan'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSavePlan();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_plan_future, "method 'onPlanFuture'");
    viewPlanFuture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPlanFuture();
      }
    });
  }

  @Override
  public void unbind() {
    TravelPlanActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_plan_start = null;
    target.tv_plan_end = null;
    target.iv_plan_exist = null;
    target.iv_plan_live = null;
    target.iv_plan_future = null;
    target.tv_plan_live = null;
    target.tv_plan_future = null;

    // Removing the listeners stops the views from calling into a finished activity through the
    // captured target.
    viewPlanStart.setOnClickListener(null);
    viewPlanStart = null;
    viewPlanEnd.setOnClickListener(null);
    viewPlanEnd = null;
    viewPlanLive.setOnClickListener(null);
    viewPlanLive = null;
    viewClosePlan.setOnClickListener(null);
    viewClosePlan = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
    viewPlanFuture.setOnClickListener(null);
    viewPlanFuture = null;
  }
}
