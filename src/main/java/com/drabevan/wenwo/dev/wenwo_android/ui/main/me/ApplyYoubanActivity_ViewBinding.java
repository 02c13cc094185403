/*
 * Wires two buttons of an ApplyYoubanActivity layout to the activity's handlers: the apply button
 * calls onYoubanButton and the close button calls onCancel. The constructor looks up both views
 * and keeps them so that unbind can later remove their listeners. Unbind is allowed once only.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class ApplyYoubanActivity_ViewBinding implements Unbinder {
    private ApplyYoubanActivity target;
    private View applyYoubanView;
    private View cancelView;

    public ApplyYoubanActivity_ViewBinding(final ApplyYoubanActivity target, View source) {
        this.target = target;
        // findRequiredView throws if source has no view with this id, and the quoted text names
        // the binding in that error.
        View applyButton = Utils.findRequiredView(source, R.id.apply_youban_button, "method 'onYoubanButton'");
        this.applyYoubanView = applyButton;
        // DebouncingOnClickListener drops clicks that arrive before the previous click has been
        // cleared on the main thread, so a fast double tap calls onYoubanButton once.
        applyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onYoubanButton();
            }
        });
        View cancelButton = Utils.findRequiredView(source, R.id.close_button, "method 'onCancel'");
        this.cancelView = cancelButton;
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancel();
            }
        });
    }

    public final void unbind() {
        // A non-null target marks live bindings. Clearing target first makes a second unbind fall
        // through to the exception.
        if (this.target != null) {
            this.target = null;
            this.applyYoubanView.setOnClickListener((View.OnClickListener) null);
            this.applyYoubanView = null;
            this.cancelView.setOnClickListener((View.OnClickListener) null);
            this.cancelView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
