/*
 * Wires AnswerActivity's fields and click handlers to the views under source, all in one pass in
 * the constructor. Each lookup is required, and Utils throws when an id is missing or the view is
 * not of the expected class. Three views (show, next, cancel) also get debounced listeners that
 * call back into the activity. Those views are kept here so unbind, which may run only once, can
 * remove their listeners after nulling every field it set on the activity.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.answer;

import android.support.constraint.ConstraintLayout;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AnswerActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as already released.
   */
  private AnswerActivity target;

  /**
   * Held so unbind can detach the listener; the activity gets the same view as mShowButton.
   */
  private View showButtonView;

  private View nextButtonView;

  /**
   * The cancel view has no field on the activity, so this is the only reference through which its
   * listener can be removed.
   */
  private View cancelView;

  public AnswerActivity_ViewBinding(final AnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.question_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'mContent'", TextView.class);
    // One lookup serves both the field and the click handler: the view is found once, then cast to
    // ImageButton for mShowButton.
    view = Utils.findRequiredView(source, R.id.showButton, "field 'mShowButton' and method 'onShowButtonClicked'");
    target.mShowButton = Utils.castView(view, R.id.showButton, "field 'mShowButton'", ImageButton.class);
    showButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onShowButtonClicked();
      }
    });
    target.mTextCount = Utils.findRequiredViewAsType(source, R.id.text_count, "field 'mTextCount'", TextView.class);
    target.mETContent = Utils.findRequiredViewAsType(source, R.id.et_answer_content, "field 'mETContent'", EditText.class);
    target.mAlbum = Utils.findRequiredViewAsType(source, R.id.album_imageButton, "field 'mAlbum'", ImageView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'mGridLayout'", GridLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", ConstraintLayout.class);
    target.mImageLayout = Utils.findRequiredViewAsType(source, R.id.media_layout, "field 'mImageLayout'", LinearLayout.class);
    target.mImage0 = Utils.findRequiredViewAsType(source, R.id.comment_image0, "field 'mImage0'", ImageView.class);
    target.mImage1 = Utils.findRequiredViewAsType(source, R.id.comment_image1, "field 'mImage1'", ImageView.class);
    target.mImage2 = Utils.findRequiredViewAsType(source, R.id.comment_image2, "field 'mImage2'", ImageView.class);
    // mImage3 is bound as a TextView, unlike the three ImageView fields above it, so
    // comment_image3 in the layout has to be a TextView or a subclass for the cast to pass.
    target.mImage3 = Utils.findRequiredViewAsType(source, R.id.comment_image3, "field 'mImage3'", TextView.class);
    // The next button is cast to TextView, so nextBtn may be any TextView-based view in the
    // layout.
    view = Utils.findRequiredView(source, R.id.nextBtn, "field 'mNextButton' and method 'onNext'");
    target.mNextButton = Utils.castView(view, R.id.nextBtn, "field 'mNextButton'", TextView.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onNext();
      }
    });
    // Cancel binds only a method, so no activity field is assigned here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerActivity target = this.target;
    // Copying target into a local before clearing it lets the method still null the activity's
    // fields after the binding is marked released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
    target.mShowButton = null;
    target.mTextCount = null;
    target.mETContent = null;
    target.mAlbum = null;
    target.mGridLayout = null;
    target.mLayout = null;
    target.mImageLayout = null;
    target.mImage0 = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mNextButton = null;

    // Removing the listeners drops the anonymous callbacks, which hold the activity captured in
    // the constructor.
    showButtonView.setOnClickListener(null);
    showButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
