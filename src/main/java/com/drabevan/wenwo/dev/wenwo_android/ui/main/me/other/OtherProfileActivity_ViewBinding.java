/*
 * Wires an OtherProfileActivity to its layout: it assigns fifteen view fields and attaches
 * debounced click listeners that forward to six handlers on the activity. A view that both fills a
 * field and takes a click is found once, then cast to the field's type, and the View is kept in a
 * private field so unbind can detach its listener. unbind nulls the activity's fields and then
 * removes each listener; it must run only once and only after the constructor.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.BigProfileImageCustomView;

public final class OtherProfileActivity_ViewBinding implements Unbinder {
  private OtherProfileActivity target;

  /**
   * These six references exist only so unbind can remove the listeners; the anonymous listeners
   * capture target, so leaving them attached would keep the activity reachable from its views.
   */
  private View profileImageView;

  private View cancelButtonView;

  private View customTitleView;

  private View followerLayoutView;

  private View followingLayoutView;

  private View followButtonView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public OtherProfileActivity_ViewBinding(final OtherProfileActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the exception raised for a missing
    // id points at both.
    view = Utils.findRequiredView(source, R.id.profile_image, "field 'mProfile' and method 'onProfileImage'");
    // castView checks the type separately and reports only the field if the view is not a
    // BigProfileImageCustomView.
    target.mProfile = Utils.castView(view, R.id.profile_image, "field 'mProfile'", BigProfileImageCustomView.class);
    profileImageView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread; the clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onProfileImage();
      }
    });
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mFollowerCount = Utils.findRequiredViewAsType(source, R.id.follower_count, "field 'mFollowerCount'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mLevel'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.me_content, "field 'mContent'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mName'", TextView.class);
    target.mLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocation'", TextView.class);
    target.mRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRank'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.coord, "field 'mLayout'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancel'");
    target.mCancelButton = Utils.castView(view, R.id.cancel_button, "field 'mCancelButton'", ImageView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCancel();
      }
    });
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'onFollowClick'");
    target.mFollow = Utils.castView(view, R.id.follow, "field 'mFollow'", TextView.class);
    followButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFollowClick();
      }
    });
    // custom_title, follower_layout and following_layout have handlers but no field, so only the
    // private View reference is kept for them.
    view = Utils.findRequiredView(source, R.id.custom_title, "method 'onTitleClicked'");
    customTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.follower_layout, "method 'onFollowerClick'");
    followerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFollowerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.following_layout, "method 'onFollowingClick'");
    followingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onFollowingClick();
      }
    });
  }

  @Override
  public void unbind() {
    OtherProfileActivity target = this.target;
    // Fails on a second call because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProfile = null;
    target.mFollowCount = null;
    target.mFollowerCount = null;
    target.mLevel = null;
    target.mContent = null;
    target.mName = null;
    target.mLocation = null;
    target.mRank = null;
    target.mLayout = null;
    target.mCancelButton = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mFollow = null;

    // Listeners are detached only after the fields are cleared; the private references are still
    // set at this point because each is nulled right after its own listener is removed.
    profileImageView.setOnClickListener(null);
    profileImageView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    customTitleView.setOnClickListener(null);
    customTitleView = null;
    followerLayoutView.setOnClickListener(null);
    followerLayoutView = null;
    followingLayoutView.setOnClickListener(null);
    followingLayoutView = null;
    followButtonView.setOnClickListener(null);
    followButtonView = null;
  }
}
