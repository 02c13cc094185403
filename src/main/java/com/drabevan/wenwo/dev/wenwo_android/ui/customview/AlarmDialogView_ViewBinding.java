package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

/**
 * Binds AlarmDialogView's fields and wires the two buttons and the outer layout to their click
 * handlers.
 */
public class AlarmDialogView_ViewBinding implements Unbinder {
    private AlarmDialogView target;
    private View leftButtonView;
    private View rightButtonView;
    private View layoutView;

    public AlarmDialogView_ViewBinding(final AlarmDialogView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, so
        // the layout must contain every id used here.
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'mBackground'", LinearLayout.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", TextView.class);
        target.mLine1 = Utils.findRequiredView(source, R.id.line1, "field 'mLine1'");
        target.mLine2 = Utils.findRequiredView(source, R.id.line2, "field 'mLine2'");
        View view;
        // One lookup serves both the field and the click handler, so the message names both in
        // case the view is missing.
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'mBtnLeft' and method 'onClickLeftButton'");
        target.mBtnLeft = Utils.castView(view, R.id.btn_left, "field 'mBtnLeft'", TextView.class);
        leftButtonView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
        // triggers the handler only once.
        leftButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClickLeftButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onClickRightButton'");
        target.mBtnRight = Utils.castView(view, R.id.btn_right, "field 'mBtnRight'", TextView.class);
        rightButtonView = view;
        rightButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClickRightButton();
            }
        });
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
        // The outer layout is bound only for its click handler and is stored in no field of the
        // target.
        view = Utils.findRequiredView(source, R.id.layout, "method 'onClickLayout'");
        layoutView = view;
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClickLayout();
            }
        });

    }

  @Override
  @CallSuper
  public void unbind() {
    AlarmDialogView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mTitle = null;
    target.mContent = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mBtnLeft = null;
    target.mBtnRight = null;
    target.mIcon = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
