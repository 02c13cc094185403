/*
 * Binds QuestionSelectFragment's two RecyclerViews, cancel button and empty-state text to views in
 * its layout, and routes the cancel button's click to onCancel. unbind reverses this by clearing
 * those fields and the listener, and it throws if called twice.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class QuestionSelectFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as already cleared.
     */
    private QuestionSelectFragment target;

    /**
     * Keeps the cancel button so unbind can remove its click listener.
     */
    private View view2131296465;

    /**
     * Each lookup throws when its ID is missing from the layout or the view has the wrong class.
     */
    @UiThread
    public QuestionSelectFragment_ViewBinding(final QuestionSelectFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton' and method 'onCancel'");
        target.mCancelButton = Utils.castView(view, R.id.cancelButton, "field 'mCancelButton'", AppCompatImageButton.class);
        view2131296465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancel();
            }
        });
        target.mAddChatRecyclerView = Utils.findRequiredViewAsType(source, R.id.addCertificateUserChat_recyclerView, "field 'mAddChatRecyclerView'", RecyclerView.class);
        target.mCertificateIsEmpty = Utils.findRequiredViewAsType(source, R.id.certificate_is_empty_tv, "field 'mCertificateIsEmpty'", TextView.class);
    }

    /**
     * Clears target first so a second call throws, then nulls the fragment's fields and detaches
     * the cancel listener.
     */
    @Override
    @CallSuper
    public final void unbind() {
        QuestionSelectFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mCancelButton = null;
        target.mAddChatRecyclerView = null;
        target.mCertificateIsEmpty = null;

        view2131296465.setOnClickListener(null);
        view2131296465 = null;
    }
}
