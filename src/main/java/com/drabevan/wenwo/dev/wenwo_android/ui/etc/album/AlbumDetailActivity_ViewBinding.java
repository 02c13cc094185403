/*
 * Connects AlbumDetailActivity's view fields and click handlers to a given view tree, in the shape
 * the ButterKnife Unbinder interface expects. The constructor looks up each required view by id,
 * casts it and stores it in the activity's field. It also hooks the close, select and next views
 * to onCancel, onClickSelect and onClickNext. unbind undoes this by clearing the fields, the
 * listeners and the saved target, and it may run only once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.ViewPagerFixed;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
    private AlbumDetailActivity target;

    /**
     * Views kept so unbind can reach them and detach the listeners set on them.
     */
    private View cancelView;
    private View nextLayoutView;
    private View selectView;

    @UiThread
    public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target,
                                             View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming this field and method when the
        // id is absent, so every id looked up here must exist in the bound view tree.
        View btnCancel =
                Utils.findRequiredView(source, R.id.imageview_prev, "field 'mCancelButton' and method 'onCancel'");
        target.mCancelButton = Utils.castView(btnCancel, R.id.imageview_prev, "field 'mCancelButton'", ImageView.class);
        cancelView = btnCancel;
        // DebouncingOnClickListener ignores further clicks until a reset it posts to the main
        // thread has run, so a quick double tap calls onCancel once.
        btnCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });

        // findRequiredViewAsType does the lookup and the cast in one step, so a view of the wrong
        // class fails here rather than at first use.
        target.mViewPager =
                Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'",
                        ViewPagerFixed.class);
        target.mSelectCountImage = Utils.findRequiredViewAsType(source, R.id.select_count_image, "field 'mSelectCountImage'", ImageView.class);
        target.mFrame = Utils.findRequiredViewAsType(source, R.id.img_cnt_frame, "field 'mFrame'", FrameLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.img_cnt_frame_text, "field 'mTextView'", TextView.class);
        target.mBtnFrame = Utils.findRequiredViewAsType(source, R.id.img_cnt_button_frame, "field 'mBtnFrame'", FrameLayout.class);
        target.mBtnTextView = Utils.findRequiredViewAsType(source, R.id.img_cnt_button_frame_text, "field 'mBtnTextView'", TextView.class);


        View nextLayout =
                Utils.findRequiredView(source, R.id.next_layout, "field 'mNextLayout' and method 'onClickNext'");
        target.mNextLayout = Utils.castView(nextLayout, R.id.next_layout, "field 'mNextLayout'", LinearLayout.class);
        nextLayoutView = nextLayout;
        nextLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });

        View btnSelect =
                Utils.findRequiredView(source, R.id.select_button, "field 'mSelectButton' and method 'onClickSelect'");
        target.mSelectButton = Utils.castView(btnSelect, R.id.select_button, "field 'mSelectButton'", ImageView.class);
        selectView = btnSelect;
        btnSelect.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSelect();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumDetailActivity target = this.target;
        // A second call throws, because the first call clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCancelButton = null;

        target.mViewPager = null;

        target.mSelectCountImage = null;
        target.mFrame = null;
        target.mTextView = null;
        target.mBtnFrame = null;
        target.mBtnTextView = null;

        target.mNextLayout = null;

        target.mSelectButton = null;

        // Clearing a listener drops that view's reference to the anonymous class, and with it the
        // captured activity.
        cancelView.setOnClickListener(null);
        cancelView = null;
        nextLayoutView = null;
        selectView.setOnClickListener(null);
        selectView = null;
        this.target = null;
    }
}
