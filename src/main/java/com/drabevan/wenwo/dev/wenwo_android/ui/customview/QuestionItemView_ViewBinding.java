/*
 * Binds a QuestionItemView's four children by id and type when ButterKnife.bind runs in initView,
 * and fails if any id is missing or is of the wrong class. No listeners are attached, so unbind
 * only nulls the four fields. A second call to unbind throws because the first one clears target.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class QuestionItemView_ViewBinding implements Unbinder {
  private QuestionItemView target;

  public QuestionItemView_ViewBinding(QuestionItemView target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.question_icon, "field 'mIcon'", ImageView.class);
    target.mIconText = Utils.findRequiredViewAsType(source, R.id.question_icon_text, "field 'mIconText'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.question_content, "field 'mContent'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.question_item_layout, "field 'mLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    QuestionItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mIconText = null;
    target.mContent = null;
    target.mLayout = null;
  }
}
