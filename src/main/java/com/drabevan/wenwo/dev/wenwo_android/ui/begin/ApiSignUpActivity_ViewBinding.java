/*
 * Wires an ApiSignUpActivity to its layout. The constructor looks up each required view by id
 * under the given root, stores it on the activity, and attaches click and checked listeners that
 * call back into the activity. The views that carry listeners are also kept here, so unbind can
 * detach every listener and drop the references. unbind may run once; a second call throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

/**
 * Binds the ApiSignUpActivity fields and handlers named by its @BindView, @OnClick and
 * @OnCheckedChanged annotations.
 */
public final class ApiSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released.
   */
  private ApiSignUpActivity target;

  /**
   * Views that were given a listener, kept only so unbind can remove it.
   */
  private View cancelView;

  private View emailCancleView;

  private View signUpView;

  private View toLoginView;

  private View agreeTermView;

  public ApiSignUpActivity_ViewBinding(final ApiSignUpActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with the field name if the id is missing from the layout or the
    // view is of the wrong type.
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.locationAgree = Utils.findRequiredViewAsType(source, R.id.location_agree, "field 'locationAgree'", TextView.class);
    // One lookup serves both the field and the handler, so the description string names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancleButton' and method 'onCancelClicked'");
    target.mCancleButton = Utils.castView(view, R.id.btn_cancel, "field 'mCancleButton'", ImageView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.email_cancle, "field 'mEmailCancle' and method 'onEmailCancle'");
    target.mEmailCancle = Utils.castView(view, R.id.email_cancle, "field 'mEmailCancle'", ImageView.class);
    emailCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pos, "field 'mSignupButton' and method 'onSignUp'");
    target.mSignupButton = Utils.castView(view, R.id.btn_pos, "field 'mSignupButton'", Button.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUp();
      }
    });
    target.personalAgree = Utils.findRequiredViewAsType(source, R.id.personal_agree, "field 'personalAgree'", TextView.class);
    target.serviceAgree = Utils.findRequiredViewAsType(source, R.id.service_agree, "field 'serviceAgree'", TextView.class);
    // This button gets a handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_neg, "method 'onToLogin'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToLogin();
      }
    });
    // The $app_release suffix is part of the method's name as Java sees it, so it is called by
    // exactly that name.
    view = Utils.findRequiredView(source, R.id.agreeTerm, "method 'onAgreeChecked$app_release'");
    agreeTermView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAgreeChecked$app_release(p0, p1);
      }
    });
  }

  @Override
  public void unbind() {
    ApiSignUpActivity target = this.target;
    // A second unbind throws here instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // callbacks into the activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    emailCancleView.setOnClickListener(null);
    emailCancleView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    ((CompoundButton) agreeTermView).setOnCheckedChangeListener(null);
    agreeTermView = null;
  }
}
