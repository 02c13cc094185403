/*
 * Wires the login screen into LoginActivity by filling eleven view fields and attaching click
 * listeners to ten views that forward to the activity's handlers. Where a view has both a field
 * and a handler, one lookup serves both: the view is cast into the field and also stored privately
 * for unbinding. The close, find-password and sign-up views have handlers but no fields, so only
 * this class keeps them. unbind reverses every step in one pass and refuses a second call.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind uses that null to detect a repeated call.
   */
  private LoginActivity target;

  /**
   * Private references to the ten click-bound views, needed so unbind can clear each listener even
   * for views with no field in LoginActivity.
   */
  private View loginButtonView;

  private View relativeLayoutView;

  private View weiboView;

  private View facebookLoginView;

  private View lineLoginView;

  private View emailDelView;

  private View pwDelView;

  private View cancelView;

  private View findPwView;

  private View signUpView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // The email and password inputs have no click handler, so each is found and type-checked in
    // one call and never stored here.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.login_email, "field 'mEmail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'mPassword'", EditText.class);
    // If login_button is missing, the exception message names both the field and the handler,
    // which tells the maintainer which binding failed.
    View view = Utils.findRequiredView(source, R.id.login_button, "field 'mLoginButton' and method 'onLoginClicked$app_release'");
    target.mLoginButton = Utils.castView(view, R.id.login_button, "field 'mLoginButton'", Button.class);
    loginButtonView = view;
    // The debouncing listener ignores a click that arrives while a previous one is still pending,
    // so a double tap calls the login handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLoginClicked$app_release();
      }
    });
    // The layout container is click-bound as well as stored, so taps outside the inputs reach
    // onLayoutClicked$app_release.
    view = Utils.findRequiredView(source, R.id.relativeLayout, "field 'mRelativeLayout' and method 'onLayoutClicked$app_release'");
    target.mRelativeLayout = Utils.castView(view, R.id.relativeLayout, "field 'mRelativeLayout'", RelativeLayout.class);
    relativeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLayoutClicked$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "field 'mWeibo' and method 'onWeiboLogin$app_release'");
    target.mWeibo = Utils.castView(view, R.id.login_weibo, "field 'mWeibo'", ImageView.class);
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onWeiboLogin$app_release();
      }
    });
    // Both background views get fields but no listener, so unbind only nulls them and leaves their
    // listeners alone.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mBackground'", ConstraintLayout.class);
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.backgroundImageView, "field 'mBackgroundImage'", ImageView.class);
    // The Facebook and LINE views are cast to ImageView, so the layout must declare image views
    // for these ids or the cast step throws.
    view = Utils.findRequiredView(source, R.id.login_facebook, "field 'mFacebookLoginButton' and method 'onLoginFacebook$app_release'");
    target.mFacebookLoginButton = Utils.castView(view, R.id.login_facebook, "field 'mFacebookLoginButton'", ImageView.class);
    facebookLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLoginFacebook$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_line, "field 'mLineLoginButton' and method 'onLoginLine$app_release'");
    target.mLineLoginButton = Utils.castView(view, R.id.login_line, "field 'mLineLoginButton'", ImageView.class);
    lineLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onLoginLine$app_release();
      }
    });
    // The two clear icons for email and password each get a field and a handler. Their stored
    // views are kept separately from the fields.
    view = Utils.findRequiredView(source, R.id.btn_login_email_del, "field 'mLoginEmailDel' and method 'onEmailDel$app_release'");
    target.mLoginEmailDel = Utils.castView(view, R.id.btn_login_email_del, "field 'mLoginEmailDel'", ImageView.class);
    emailDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onEmailDel$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_pw_del, "field 'mLoginPwDel' and method 'onPwDel$app_release'");
    target.mLoginPwDel = Utils.castView(view, R.id.btn_login_pw_del, "field 'mLoginPwDel'", ImageView.class);
    pwDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onPwDel$app_release();
      }
    });
    // Looked up without a cast because LoginActivity has no field for the close button. Only the
    // stored view and its listener exist.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCancelClicked$app_release'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCancelClicked$app_release();
      }
    });
    view = Utils.findRequiredView(source, R.id.findPw, "method 'toFindPw$app_release'");
    findPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.toFindPw$app_release();
      }
    });
    // Last binding in the constructor. A failure in any earlier lookup throws before this point,
    // leaving the later listeners unattached.
    view = Utils.findRequiredView(source, R.id.signup, "method 'toSignUp$app_release'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.toSignUp$app_release();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means the bindings were already released, so a second unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Fields are nulled first. The stored view references below are separate, so listener removal
    // still works after this.
    target.mEmail = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.mRelativeLayout = null;
    target.mWeibo = null;
    target.mBackground = null;
    target.mBackgroundImage = null;
    target.mFacebookLoginButton = null;
    target.mLineLoginButton = null;
    target.mLoginEmailDel = null;
    target.mLoginPwDel = null;
    // Each listener is removed, then its reference is dropped, so neither the activity nor these
    // views are held after unbinding.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    relativeLayoutView.setOnClickListener(null);
    relativeLayoutView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;
    lineLoginView.setOnClickListener(null);
    lineLoginView = null;
    emailDelView.setOnClickListener(null);
    emailDelView = null;
    pwDelView.setOnClickListener(null);
    pwDelView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    findPwView.setOnClickListener(null);
    findPwView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
