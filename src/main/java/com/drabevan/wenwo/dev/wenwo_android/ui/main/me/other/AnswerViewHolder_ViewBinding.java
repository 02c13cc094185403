/*
 * Connects an AnswerViewHolder's annotated fields to the views in its item layout and later
 * releases them. The constructor looks up each id in source and assigns the result to the holder,
 * and unbind nulls the same ten fields; unbind may run only once per binding.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.me.other;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class AnswerViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private AnswerViewHolder target;

  public AnswerViewHolder_ViewBinding(AnswerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // the view has another type, so a layout change shows up at bind time instead of as a later
    // NullPointerException.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // The divider is kept as a plain View, so no type check is applied.
    target.line_directory = Utils.findRequiredView(source, R.id.divide_line1, "field 'line_directory'");
    target.iv_directory = Utils.findRequiredViewAsType(source, R.id.iv_directory_icon, "field 'iv_directory'", ImageView.class);
    target.tv_directory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'tv_directory'", TextView.class);
  }

  @Override
  public void unbind() {
    AnswerViewHolder target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_content = null;
    target.tv_date = null;
    target.iv_location = null;
    target.tv_location = null;
    target.line_directory = null;
    target.iv_directory = null;
    target.tv_directory = null;
  }
}
