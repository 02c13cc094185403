/*
 * Fills the category row holder's two view fields from the inflated row when it is constructed,
 * and clears them on unbind. Each field is found by its id in source and cast to its view class.
 * Unbind works once per binding.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.question;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.QuestionDirectoryView;
import com.drabevan.wenwo.dev.wenwo_android.ui.customview.QuestionItemView;

/**
 * Binds the category row of QuestionSelectFragment's list, the binding its @BindView fields ask for.
 */
public class QuestionSelectFragment$SelectAdapter$SelectViewHolder_ViewBinding implements Unbinder {
  private QuestionSelectFragment.SelectAdapter.SelectViewHolder target;

  public QuestionSelectFragment$SelectAdapter$SelectViewHolder_ViewBinding(QuestionSelectFragment.SelectAdapter.SelectViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the row lacks the id or the view has another class, so a
    // mismatched layout fails here rather than as a null field later.
    target.mQuestionItemView = Utils.findRequiredViewAsType(source, R.id.questionItem, "field 'mQuestionItemView'", QuestionItemView.class);
    target.mDirectoryView = Utils.findRequiredViewAsType(source, R.id.question_directoy, "field 'mDirectoryView'", QuestionDirectoryView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSelectFragment.SelectAdapter.SelectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind fails the check above and throws rather than
    // clearing fields again.
    this.target = null;

    target.mQuestionItemView = null;
    target.mDirectoryView = null;
  }
}
