/*
 * Binds a ChangePasswordActivity's views in the constructor. It stores the submit button, the
 * three password EditTexts and the layout in the activity's fields, and routes clicks on the
 * button, the layout and the close button to the matching handlers. The three clickable views are
 * also kept here so unbind can detach their listeners. Unbind nulls only this object's references,
 * not the activity's fields, and it throws if called a second time.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public final class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;
    private View buttonView;
    private View layoutView;
    private View cancelView;

    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;
        // One lookup serves both the mButton field and its click handler. castView then fails,
        // quoting the field description, if the view is not a Button.
        View button = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClicked$app_release'");
        target.mButton = Utils.castView(button, R.id.button, "field 'mButton'", Button.class);
        this.buttonView = button;
        button.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClicked$app_release();
            }
        });
        // These three inputs get no listener, so nothing here keeps a reference to them for
        // unbind.
        target.mCurrentPw = Utils.findRequiredViewAsType(source, R.id.et_current, "field 'mCurrentPw'", EditText.class);
        target.mNewPw = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'mNewPw'", EditText.class);
        target.mConfirmPw = Utils.findRequiredViewAsType(source, R.id.et_change, "field 'mConfirmPw'", EditText.class);
        // Like the button, the layout is both stored in mLayout and made clickable, so it is cast
        // to ConstraintLayout and also kept in layoutView.
        View layout = Utils.findRequiredView(source, R.id.layout_change, "field 'mLayout' and method 'onLayoutClicked$app_release'");
        target.mLayout = Utils.castView(layout, R.id.layout_change, "field 'mLayout'", ConstraintLayout.class);
        this.layoutView = layout;
        layout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLayoutClicked$app_release();
            }
        });
        View cancel = Utils.findRequiredView(source, R.id.close_button, "method 'onCancel$app_release'");
        this.cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancel$app_release();
            }
        });
    }

    public final void unbind() {
        // The target check guards against double unbinding. Reaching the throw means bindings were
        // already cleared.
        if (this.target != null) {
            this.target = null;
            this.buttonView.setOnClickListener((View.OnClickListener) null);
            this.buttonView = null;
            this.layoutView.setOnClickListener((View.OnClickListener) null);
            this.layoutView = null;
            this.cancelView.setOnClickListener((View.OnClickListener) null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
