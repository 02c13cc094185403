/*
 * Binds AlbumActivity's views and clicks. The constructor fills the recycler view, spinner, next
 * layout, count image, count frame and count text fields from the source view. Clicks on the next
 * layout go to onNextClicked and clicks on the close icon go to onClickCancel. unbind clears every
 * one of those fields and both listeners, and it can run only once.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.etc.album;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View nextView;

  private View closeView;

  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleSpinner = Utils.findRequiredViewAsType(source, R.id.title_spinner, "field 'mTitleSpinner'", Spinner.class);
    // The next layout is both a field and a click target, so it is looked up once and then cast to
    // LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.next_layout, "field 'mLayout' and method 'onNextClicked'");
    target.mLayout = Utils.castView(view, R.id.next_layout, "field 'mLayout'", LinearLayout.class);
    nextView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // finishes the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClicked();
      }
    });
    target.mSelectCountImage = Utils.findRequiredViewAsType(source, R.id.select_count_image, "field 'mSelectCountImage'", ImageView.class);
    target.mFrame = Utils.findRequiredViewAsType(source, R.id.img_cnt_frame, "field 'mFrame'", FrameLayout.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.img_cnt_frame_text, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClickCancel'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleSpinner = null;
    target.mLayout = null;
    target.mSelectCountImage = null;
    target.mFrame = null;
    target.mTextView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the cleared activity.
    nextView.setOnClickListener(null);
    nextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
