/*
 * Binds QuestionContentFragment's view fields to views in the inflated layout and routes five
 * clicks to its handler methods, as ButterKnife.bind expects. The constructor looks up each view
 * by ID, failing when a required view is missing or has the wrong type, and keeps each clickable
 * view in a field. unbind uses those fields to detach the click listeners after nulling the
 * fragment's view fields; a second call throws.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.AudioPlayButton;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.CustomEditText;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.WenwoUrlEditText;

public class QuestionContentFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and its null value marks the bindings as already cleared.
     */
    private QuestionContentFragment target;

    /**
     * These five fields hold the clickable views themselves, so unbind can remove their listeners
     * after the fragment's fields are nulled.
     */
    private View view2131296487;
    private View view2131296667;
    private View view2131296465;
    private View view2131297173;
    private View view2131297039;

    /**
     * findRequiredView throws when the ID is absent from the layout, with a message naming the
     * field and method that needed it. castView throws when the view is not the expected class.
     */
    @UiThread
    public QuestionContentFragment_ViewBinding(final QuestionContentFragment target, View source) {
        this.target = target;

        View view;
        target.mCustomEdit = Utils.findRequiredViewAsType(source, R.id.custom_et, "field 'mCustomEdit'", CustomEditText.class);
        target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'mGridLayout'", GridLayout.class);
        view = Utils.findRequiredView(source, R.id.record_button, "field 'mRecord' and method 'onRecordClicked'");
        target.mRecord = Utils.castView(view, R.id.record_button, "field 'mRecord'", ImageView.class);
        view2131296667 = view;
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap does
        // not start the permission request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onRecordClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.album_imageButton, "field 'mAlbum' and method 'onClicked'");
        target.mAlbum = Utils.castView(view, R.id.album_imageButton, "field 'mAlbum'", ImageView.class);
        view2131296487 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClicked();
            }
        });
        target.mContents = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'mContents'", WenwoUrlEditText.class);
        target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cancelButton, "field 'mCancelButton' and method 'onCancelClicked'");
        target.mCancelButton = Utils.castView(view, R.id.cancelButton, "field 'mCancelButton'", AppCompatImageButton.class);
        view2131296465 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.nextButton, "field 'mNextButton' and method 'onNextClicked'");
        target.mNextButton = Utils.castView(view, R.id.nextButton, "field 'mNextButton'", TextView.class);
        view2131297173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onNextClicked();
            }
        });
        target.mTitleCount = Utils.findRequiredViewAsType(source, R.id.title_count, "field 'mTitleCount'", TextView.class);
        target.mAudioPlayButton = Utils.findRequiredViewAsType(source, R.id.audio_button, "field 'mAudioPlayButton'", AudioPlayButton.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.home_layout, "field 'mLayout'", ConstraintLayout.class);
        // The background layout has a click handler but no field, so only its listener is stored.
        view = Utils.findRequiredView(source, R.id.layout2, "method 'onLayoutClicked'");
        view2131297039 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onLayoutClicked();
            }
        });
    }

    /**
     * Clears target before anything else, so a repeated call finds it null and throws. Nulling the
     * fields and removing the listeners means the views no longer call into the fragment.
     */
    @Override
    @CallSuper
    public final void unbind() {
        QuestionContentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCustomEdit = null;
        target.mGridLayout = null;
        target.mRecord = null;
        target.mAlbum = null;
        target.mContents = null;
        target.mTextCount = null;
        target.mCancelButton = null;
        target.mNextButton = null;
        target.mTitleCount = null;
        target.mAudioPlayButton = null;
        target.mLayout = null;

        view2131296667.setOnClickListener(null);
        view2131296667 = null;
        view2131296487.setOnClickListener(null);
        view2131296487 = null;
        view2131296465.setOnClickListener(null);
        view2131296465 = null;
        view2131297173.setOnClickListener(null);
        view2131297173 = null;
        view2131297039.setOnClickListener(null);
        view2131297039 = null;
    }
}
