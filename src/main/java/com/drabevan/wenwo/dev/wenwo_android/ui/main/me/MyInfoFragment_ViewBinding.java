/*
 * Connects a MyInfoFragment to the views of its layout. The constructor looks up each required id
 * under the source view and stores the view in the fragment's field. For clickable views it also
 * installs a listener that forwards the tap to a fragment method. Views that carry only a click
 * handler are kept in this class's own fields so unbind can reach them later. unbind reverses all
 * of this once, nulling the fragment's fields and detaching every listener; it must follow the
 * constructor, and a second call throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being wired. It is set to null in unbind, which is how a repeated unbind is
   * detected.
   */
  private MyInfoFragment target;

  /**
   * This and each view field below are held only so unbind can remove the view's click listener;
   * the fragment never sees them.
   */
  private View viewParentLayout;

  private View viewProfile;

  private View viewChangePassword;

  private View viewDone;

  private View viewNicknameLayout;

  private View viewCancel;

  private View viewSexLayout;

  private View viewBirthYearLayout;

  private View viewLocationLayout;

  private View viewPositionLayout;

  private View viewTitleLayout;

  /**
   * Every lookup is required: if the layout lacks an id or the view has another type, the Utils
   * call throws with the quoted description, so layout and fragment fields must change together.
   * target is final because the anonymous listeners capture it.
   */
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    View view;
    // The parent layout is both a field and a click target, so it is found once, cast for the
    // field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.parent_layout, "field 'mLayout' and method 'onLayout'");
    target.mLayout = Utils.castView(view, R.id.parent_layout, "field 'mLayout'", LinearLayout.class);
    viewParentLayout = view;
    // DebouncingOnClickListener drops a second tap that arrives before the main thread has
    // re-enabled clicks after the first, so a quick double tap runs onLayout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayout();
      }
    });
    // Views with no handler use findRequiredViewAsType, which finds and casts in one step and
    // needs no stored view.
    target.mEt_NickName = Utils.findRequiredViewAsType(source, R.id.nickname_editText, "field 'mEt_NickName'", EditText.class);
    target.mTv_Sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTv_Sex'", TextView.class);
    target.mTv_Location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTv_Location'", TextView.class);
    target.mTv_Position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTv_Position'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'mIv_Profile' and method 'onProfileImage'");
    target.mIv_Profile = Utils.castView(view, R.id.iv_profile, "field 'mIv_Profile'", ImageView.class);
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onProfileImage();
      }
    });
    target.mTv_Title_q = Utils.findRequiredViewAsType(source, R.id.tv_title_q, "field 'mTv_Title_q'", TextView.class);
    target.mTv_Title_a = Utils.findRequiredViewAsType(source, R.id.tv_title_a, "field 'mTv_Title_a'", TextView.class);
    target.mTvBirthYear = Utils.findRequiredViewAsType(source, R.id.tv_birthyear, "field 'mTvBirthYear'", TextView.class);
    target.mDiscription = Utils.findRequiredViewAsType(source, R.id.et_discription, "field 'mDiscription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_password, "field 'mChangePWLayout' and method 'onChagePassword'");
    target.mChangePWLayout = Utils.castView(view, R.id.change_password, "field 'mChangePWLayout'", ConstraintLayout.class);
    viewChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChagePassword();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    // me_done has a handler but no fragment field, so the view is kept only in viewDone for
    // unbind.
    view = Utils.findRequiredView(source, R.id.me_done, "method 'onDone'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onNickNameLayout'");
    viewNicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNickNameLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_layout, "method 'onSexLayout'");
    viewSexLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSexLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthyear_layout, "method 'onBirthYearLayout'");
    viewBirthYearLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBirthYearLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_layout, "method 'onLocationLayout'");
    viewLocationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLocationLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.position_layout, "method 'onPositionLayout'");
    viewPositionLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositionLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_layout, "method 'onTitleLayout'");
    viewTitleLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLayout();
      }
    });
  }

  /**
   * Reads target into a local and then nulls the field, so the fragment's fields can still be
   * cleared after this binding has let go of it.
   */
  @Override
  public void unbind() {
    MyInfoFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these stops the fragment from holding the old view tree after its view is gone;
    // code that reads them after unbind gets null.
    target.mLayout = null;
    target.mEt_NickName = null;
    target.mTv_Sex = null;
    target.mTv_Location = null;
    target.mTv_Position = null;
    target.mIv_Profile = null;
    target.mTv_Title_q = null;
    target.mTv_Title_a = null;
    target.mTvBirthYear = null;
    target.mDiscription = null;
    target.mChangePWLayout = null;
    target.mScrollView = null;

    // Removing each listener drops the view's path into the fragment through the listener's
    // captured target.
    viewParentLayout.setOnClickListener(null);
    viewParentLayout = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
    viewChangePassword.setOnClickListener(null);
    viewChangePassword = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewNicknameLayout.setOnClickListener(null);
    viewNicknameLayout = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSexLayout.setOnClickListener(null);
    viewSexLayout = null;
    viewBirthYearLayout.setOnClickListener(null);
    viewBirthYearLayout = null;
    viewLocationLayout.setOnClickListener(null);
    viewLocationLayout = null;
    viewPositionLayout.setOnClickListener(null);
    viewPositionLayout = null;
    viewTitleLayout.setOnClickListener(null);
    viewTitleLayout = null;
  }
}
