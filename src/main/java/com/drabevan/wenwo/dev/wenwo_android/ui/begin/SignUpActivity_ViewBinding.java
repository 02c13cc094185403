/*
 * Connects the sign-up layout to SignUpActivity. The constructor looks up each view by id in the
 * given source view and stores it into the activity's fields. It also attaches click listeners
 * that forward taps to the activity's handler methods. The binding keeps its own reference to
 * every clickable view so that unbind can later detach those listeners. unbind clears both the
 * activity's fields and the listeners, and calling it a second time throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.begin;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class SignUpActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind, so a null value marks the binding
     * as already released.
     */
    private SignUpActivity target;
    /**
     * Holds each view that got a click listener, so unbind can remove the listener. For the
     * cancel, to-login and layout views these fields are the only references, because the activity
     * has no field for them.
     */
    private View viewSignupButton;
    private View viewServiceAgree;
    private View viewPersonalAgree;
    private View viewLocationAgree;
    private View viewWeibo;
    private View viewFacebook;
    private View viewLine;
    private View viewEmailDel;
    private View viewPwDel;
    private View viewPwAgainDel;
    private View viewCancel;
    private View viewToLogin;
    private View viewLayout;

    /**
     * Each lookup is required. A missing id or a view of the wrong class stops construction with
     * an exception, and the quoted description says which field or method binding failed.
     */
    public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
        this.target = target;
        target.mEmail = Utils.findRequiredViewAsType(source, R.id.signup_email, "field 'mEmail'", EditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.signup_password, "field 'mPassword'", EditText.class);
        target.mPasswordAgain = Utils.findRequiredViewAsType(source, R.id.signup_password_again, "field 'mPasswordAgain'", EditText.class);
        // A single lookup serves two bindings, the field and the click handler. The view is found
        // untyped, then cast for the field, and the same instance gets the listener.
        View viewSignupButton = Utils.findRequiredView(source, R.id.signup_button, "field 'mSignupButton' and method 'onSignupClicked'");
        target.mSignupButton = Utils.castView(viewSignupButton, R.id.signup_button, "field 'mSignupButton'", Button.class);
        this.viewSignupButton = viewSignupButton;
        // ButterKnife's debouncing listener drops a tap that arrives before the previous tap's
        // reset has run. This keeps a fast double tap from calling onSignupClicked twice.
        viewSignupButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onSignupClicked();
            }
        });
        // The agreement checkbox is bound as a field only. Its checked state is read by the
        // activity rather than reported through a listener.
        target.agreeButton = Utils.findRequiredViewAsType(source, R.id.signup_agree_button, "field 'agreeButton'", CheckBox.class);
        View viewServiceAgree = Utils.findRequiredView(source, R.id.tv_signup_service_agree, "field 'serviceAgree' and method 'onServiceAgree'");
        target.serviceAgree = Utils.castView(viewServiceAgree, R.id.tv_signup_service_agree, "field 'serviceAgree'", TextView.class);
        this.viewServiceAgree = viewServiceAgree;
        viewServiceAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onServiceAgree();
            }
        });
        View viewPersonalAgree = Utils.findRequiredView(source, R.id.tv_signup_personal_agree, "field 'personalAgree' and method 'onPersonalAgree'");
        target.personalAgree = Utils.castView(viewPersonalAgree, R.id.tv_signup_personal_agree, "field 'personalAgree'", TextView.class);
        this.viewPersonalAgree = viewPersonalAgree;
        viewPersonalAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onPersonalAgree();
            }
        });
        View viewLocationAgree = Utils.findRequiredView(source, R.id.tv_signup_location_agree, "field 'locationAgree' and method 'onLocationAgree'");
        target.locationAgree = Utils.castView(viewLocationAgree, R.id.tv_signup_location_agree, "field 'locationAgree'", TextView.class);
        this.viewLocationAgree = viewLocationAgree;
        viewLocationAgree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLocationAgree();
            }
        });
        View viewWeibo = Utils.findRequiredView(source, R.id.signup_login_weibo, "field 'mWeibo' and method 'onLoginWeibo'");
        target.mWeibo = Utils.castView(viewWeibo, R.id.signup_login_weibo, "field 'mWeibo'", ImageView.class);
        this.viewWeibo = viewWeibo;
        viewWeibo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLoginWeibo();
            }
        });
        View viewFacebook = Utils.findRequiredView(source, R.id.signup_login_facebook, "field 'mFacebookLoginButton' and method 'onLoginFacebook'");
        target.mFacebookLoginButton = Utils.castView(viewFacebook, R.id.signup_login_facebook, "field 'mFacebookLoginButton'", ImageView.class);
        this.viewFacebook = viewFacebook;
        viewFacebook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLoginFacebook();
            }
        });
        View viewLine = Utils.findRequiredView(source, R.id.signup_login_line, "field 'mLineLoginButton' and method 'onLoginLine'");
        target.mLineLoginButton = Utils.castView(viewLine, R.id.signup_login_line, "field 'mLineLoginButton'", ImageView.class);
        this.viewLine = viewLine;
        viewLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLoginLine();
            }
        });
        View viewEmailDel = Utils.findRequiredView(source, R.id.iv_signup_email_del, "field 'mEmailDel' and method 'onEmailDel'");
        target.mEmailDel = Utils.castView(viewEmailDel, R.id.iv_signup_email_del, "field 'mEmailDel'", ImageView.class);
        this.viewEmailDel = viewEmailDel;
        viewEmailDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onEmailDel();
            }
        });
        View viewPwDel = Utils.findRequiredView(source, R.id.iv_signup_pw_del, "field 'mPwDel' and method 'onPwDel'");
        target.mPwDel = Utils.castView(viewPwDel, R.id.iv_signup_pw_del, "field 'mPwDel'", ImageView.class);
        this.viewPwDel = viewPwDel;
        viewPwDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onPwDel();
            }
        });
        View viewPwAgainDel = Utils.findRequiredView(source, R.id.iv_signup_pw_again_del, "field 'mPwAgainDel' and method 'onPwAgainDel'");
        target.mPwAgainDel = Utils.castView(viewPwAgainDel, R.id.iv_signup_pw_again_del, "field 'mPwAgainDel'", ImageView.class);
        this.viewPwAgainDel = viewPwAgainDel;
        viewPwAgainDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onPwAgainDel();
            }
        });
        // The underline views are stored as plain View with no cast, so any view class in the
        // layout satisfies these bindings.
        target.pwAgainLine = Utils.findRequiredView(source, R.id.pwAgainLine, "field 'pwAgainLine'");
        target.pwLine = Utils.findRequiredView(source, R.id.pwLine, "field 'pwLine'");
        target.emailLine = Utils.findRequiredView(source, R.id.emailLine, "field 'emailLine'");
        target.mEmailPrompt = Utils.findRequiredViewAsType(source, R.id.email_prompt, "field 'mEmailPrompt'", TextView.class);
        target.mPwPrompt = Utils.findRequiredViewAsType(source, R.id.pw_prompt, "field 'mPwPrompt'", TextView.class);
        target.mPwAgainPrompt = Utils.findRequiredViewAsType(source, R.id.pw_again_prompt, "field 'mPwAgainPrompt'", TextView.class);
        // This view has a handler but no field in the activity. The lookup exists only to attach
        // onCancelClicked.
        View viewCancel = Utils.findRequiredView(source, R.id.cancel_button, "method 'onCancelClicked'");
        this.viewCancel = viewCancel;
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClicked();
            }
        });
        View viewToLogin = Utils.findRequiredView(source, R.id.signup_textview, "method 'onToLogin'");
        this.viewToLogin = viewToLogin;
        viewToLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onToLogin();
            }
        });
        // The whole layout root forwards its own taps to onLayoutClicked.
        View viewLayout = Utils.findRequiredView(source, R.id.relativeLayout, "method 'onLayoutClicked'");
        this.viewLayout = viewLayout;
        viewLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLayoutClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local before the field is cleared, so the remaining steps
        // can still reach the activity.
        SignUpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before anything else means a repeated unbind hits the null check and
        // throws, instead of clearing fields twice.
        this.target = null;
        target.mEmail = null;
        target.mPassword = null;
        target.mPasswordAgain = null;
        target.mSignupButton = null;
        target.agreeButton = null;
        target.serviceAgree = null;
        target.personalAgree = null;
        target.locationAgree = null;
        target.mWeibo = null;
        target.mFacebookLoginButton = null;
        target.mLineLoginButton = null;
        target.mEmailDel = null;
        target.mPwDel = null;
        target.mPwAgainDel = null;
        target.pwAgainLine = null;
        target.pwLine = null;
        target.emailLine = null;
        target.mEmailPrompt = null;
        target.mPwPrompt = null;
        target.mPwAgainPrompt = null;
        // The anonymous listeners capture the activity. Removing them from the views breaks that
        // reference along with the view references held here.
        this.viewSignupButton.setOnClickListener(null);
        this.viewSignupButton = null;
        this.viewServiceAgree.setOnClickListener(null);
        this.viewServiceAgree = null;
        this.viewPersonalAgree.setOnClickListener(null);
        this.viewPersonalAgree = null;
        this.viewLocationAgree.setOnClickListener(null);
        this.viewLocationAgree = null;
        this.viewWeibo.setOnClickListener(null);
        this.viewWeibo = null;
        this.viewFacebook.setOnClickListener(null);
        this.viewFacebook = null;
        this.viewLine.setOnClickListener(null);
        this.viewLine = null;
        this.viewEmailDel.setOnClickListener(null);
        this.viewEmailDel = null;
        this.viewPwDel.setOnClickListener(null);
        this.viewPwDel = null;
        this.viewPwAgainDel.setOnClickListener(null);
        this.viewPwAgainDel = null;
        this.viewCancel.setOnClickListener(null);
        this.viewCancel = null;
        this.viewToLogin.setOnClickListener(null);
        this.viewToLogin = null;
        this.viewLayout.setOnClickListener(null);
        this.viewLayout = null;
    }
}
