/*
 * Fills one answer row's MyQuestionViewHolder fields from the row view, which
 * MyQuestionViewHolder's constructor passes in through ButterKnife.bind. Each lookup throws if the
 * id is missing or the view has another type. Some field names differ from their ids: iv_location
 * comes from iv_location_icon, line_directory from divide_line1, and iv_directory from
 * iv_directory_icon. unbind nulls all ten fields and throws if it is called twice.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.myquestion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class MyAnswerFragment$MyQuestionViewHolder_ViewBinding implements Unbinder {
  private MyAnswerFragment.MyQuestionViewHolder target;

  @UiThread
  public MyAnswerFragment$MyQuestionViewHolder_ViewBinding(MyAnswerFragment.MyQuestionViewHolder target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", ConstraintLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location_icon, "field 'iv_location'", ImageView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // A plain View lookup without a cast, because line_directory is declared as View; it is the
    // divider toggled together with the location views.
    target.line_directory = Utils.findRequiredView(source, R.id.divide_line1, "field 'line_directory'");
    target.iv_directory = Utils.findRequiredViewAsType(source, R.id.iv_directory_icon, "field 'iv_directory'", ImageView.class);
    target.tv_directory = Utils.findRequiredViewAsType(source, R.id.tv_directory, "field 'tv_directory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAnswerFragment.MyQuestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail at the check above.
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
