/*
 * Wires a MyPageFragment to its layout in the same pattern. The constructor finds each required
 * view by id, assigns it to the fragment's field, and attaches a debounced listener to each
 * clickable view that calls the matching fragment handler. Handlers are called by their exact
 * names, most of them ending in $app_release, so renaming one on the fragment side breaks this
 * class. Fourteen views get listeners and are kept here, and eighteen fragment fields are filled.
 * unbind, allowed once, nulls those fields and removes every listener.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.BigProfileImageCustomView;

public final class MyPageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views. It is nulled by unbind and checked there to reject a second
   * call.
   */
  private MyPageFragment target;

  /**
   * This and the other listener-bearing views below are held only so unbind can detach their
   * listeners.
   */
  private View viewAlarm;

  private View viewProfile;

  private View viewLevel;

  private View viewMyTravelPlan;

  private View viewMyPoint;

  private View viewMyInfo;

  private View viewMyQuestion;

  private View viewSetting;

  private View viewMyContent;

  private View viewMyEvent;

  private View viewApplyYouban;

  private View viewFollowingLayout;

  private View viewFollowerLayout;

  private View viewMyLevel;

  /**
   * A missing id or mismatched view class makes the Utils lookup throw with the quoted field or
   * method description, so construction fails as a whole rather than leaving some fields null.
   */
  public MyPageFragment_ViewBinding(final MyPageFragment target, View source) {
    this.target = target;

    View view;
    // The alarm view is both a field and a click target; it must be an AppCompatImageButton or
    // castView throws.
    view = Utils.findRequiredView(source, R.id.me_alarm, "field 'mAlarm' and method 'onAlarm$app_release'");
    target.mAlarm = Utils.castView(view, R.id.me_alarm, "field 'mAlarm'", AppCompatImageButton.class);
    viewAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarm$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfile' and method 'onProfileImage$app_release'");
    // The profile view must be the app's BigProfileImageCustomView; a plain ImageView at this id
    // would make castView throw.
    target.mProfile = Utils.castView(view, R.id.profile_image, "field 'mProfile'", BigProfileImageCustomView.class);
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileImage$app_release();
      }
    });
    // The level text is clickable itself and calls onLevelClicked$app_release, while the my_level
    // view below calls onLevelActivity$app_release.
    view = Utils.findRequiredView(source, R.id.tv_level, "field 'mLevel' and method 'onLevelClicked$app_release'");
    target.mLevel = Utils.castView(view, R.id.tv_level, "field 'mLevel'", TextView.class);
    viewLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelClicked$app_release();
      }
    });
    // These display-only views get no listener, so nothing about them is stored here beyond the
    // fragment field.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.me_content, "field 'mContent'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRank'", TextView.class);
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mFollowerCount = Utils.findRequiredViewAsType(source, R.id.follower_count, "field 'mFollowerCount'", TextView.class);
    target.mMyNiaodan = Utils.findRequiredViewAsType(source, R.id.tv_my_niaodan, "field 'mMyNiaodan'", TextView.class);
    target.mCompletePercentage = Utils.findRequiredViewAsType(source, R.id.tv_complete_percentage, "field 'mCompletePercentage'", TextView.class);
    target.mGoTravelPlan = Utils.findRequiredViewAsType(source, R.id.tv_go_travel_plan, "field 'mGoTravelPlan'", TextView.class);
    target.mProfilePrompt = Utils.findRequiredViewAsType(source, R.id.tv_profile_prompt, "field 'mProfilePrompt'", TextView.class);
    // mFollow is bound to R.id.follow_label and mFollower to R.id.tv_follow; the counts are in
    // follow_count and follower_count.
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.follow_label, "field 'mFollow'", TextView.class);
    target.mFollower = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'mFollower'", TextView.class);
    target.complteProfileView = Utils.findRequiredViewAsType(source, R.id.rl_complete_profile, "field 'complteProfileView'", RelativeLayout.class);
    // my_travel_plan is both a RelativeLayout field and a click target; a tap runs
    // onMyTravelPlan$app_release.
    view = Utils.findRequiredView(source, R.id.my_travel_plan, "field 'myTravelPlan' and method 'onMyTravelPlan$app_release'");
    target.myTravelPlan = Utils.castView(view, R.id.my_travel_plan, "field 'myTravelPlan'", RelativeLayout.class);
    viewMyTravelPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyTravelPlan$app_release();
      }
    });
    target.mPbComplete = Utils.findRequiredViewAsType(source, R.id.pb_complete, "field 'mPbComplete'", ProgressBar.class);
    // From here on, the views carry only a handler and the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.my_point, "method 'onMyPoint$app_release'");
    viewMyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyPoint$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info, "method 'onMyInfo$app_release'");
    viewMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyInfo$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_question, "method 'onMyQuestion$app_release'");
    viewMyQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyQuestion$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting, "method 'onSetting$app_release'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSetting$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_content, "method 'onMyContent$app_release'");
    viewMyContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyContent$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_event, "method 'onMyEvent$app_release'");
    viewMyEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyEvent$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_youban, "method 'onApplyYouban$app_release'");
    viewApplyYouban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyYouban$app_release();
      }
    });
    // The following and follower rows call handlers without the $app_release suffix, unlike the
    // other handlers in this class.
    view = Utils.findRequiredView(source, R.id.following_layout, "method 'onFollowingClick'");
    viewFollowingLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_layout, "method 'onFollowerClick'");
    viewFollowerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_level, "method 'onLevelActivity$app_release'");
    viewMyLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLevelActivity$app_release();
      }
    });
  }

  /**
   * Copies target into a local and nulls the field before clearing anything, so the fragment can
   * still be reached for the clearing below.
   */
  @Override
  public void unbind() {
    MyPageFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so any code that reads them after unbind
    // must expect null.
    target.mAlarm = null;
    target.mProfile = null;
    target.mLevel = null;
    target.mContent = null;
    target.mName = null;
    target.mLocation = null;
    target.mRank = null;
    target.mFollowCount = null;
    target.mFollowerCount = null;
    target.mMyNiaodan = null;
    target.mCompletePercentage = null;
    target.mGoTravelPlan = null;
    target.mProfilePrompt = null;
    target.mFollow = null;
    target.mFollower = null;
    target.complteProfileView = null;
    target.myTravelPlan = null;
    target.mPbComplete = null;

    // Each listener is removed before its view reference is dropped; otherwise a view that
    // outlives this binding would still call into the fragment.
    viewAlarm.setOnClickListener(null);
    viewAlarm = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewLevel.setOnClickListener(null);
    viewLevel = null;
    viewMyTravelPlan.setOnClickListener(null);
    viewMyTravelPlan = null;
    viewMyPoint.setOnClickListener(null);
    viewMyPoint = null;
    viewMyInfo.setOnClickListener(null);
    viewMyInfo = null;
    viewMyQuestion.setOnClickListener(null);
    viewMyQuestion = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewMyContent.setOnClickListener(null);
    viewMyContent = null;
    viewMyEvent.setOnClickListener(null);
    viewMyEvent = null;
    viewApplyYouban.setOnClickListener(null);
    viewApplyYouban = null;
    viewFollowingLayout.setOnClickListener(null);
    viewFollowingLayout = null;
    viewFollowerLayout.setOnClickListener(null);
    viewFollowerLayout = null;
    viewMyLevel.setOnClickListener(null);
    viewMyLevel = null;
  }
}
