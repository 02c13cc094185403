/*
 * Fills the ten view fields of a stored-question row holder by looking each one up by resource id
 * in the row view, and clears them again on unbind. The constructor must run on an inflated row
 * before the holder's fields are read; afterwards `unbind` nulls every field and drops its own
 * reference to the holder.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class MyStorageFragment$MyQuestionViewHolder_ViewBinding implements Unbinder {
  private MyStorageFragment.MyQuestionViewHolder target;

  public MyStorageFragment$MyQuestionViewHolder_ViewBinding(MyStorageFragment.MyQuestionViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that ButterKnife puts in its error message, so a row
    // layout lacking one of these ids fails here instead of at first use.
    target.layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'layout'", ConstraintLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // Uses the untyped lookup because `line_directory` is declared as a plain View, so no cast
    // check is needed.
    target.line_directory = Utils.findRequiredView(source, R.id.divide_line1, "field 'line_directory'");
    target.iv_directory = Utils.findRequiredViewAsType(source, R.id.iv_directory_icon, "field 'iv_directory'", ImageView.class);
    target.tv_directory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'tv_directory'", TextView.class);
  }

  @Override
  public void unbind() {
    MyStorageFragment.MyQuestionViewHolder target = this.target;
    // `target` is cleared before the fields, so a second call finds it null and throws instead of
    // nulling fields twice.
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
