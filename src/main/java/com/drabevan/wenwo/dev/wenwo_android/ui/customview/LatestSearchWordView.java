/*
 * A row for one recent search word: the constructor inflates the layout and binds the container,
 * cancel button and text. The fields are package-private so LatestSearchWordView_ViewBinding can
 * fill them.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class LatestSearchWordView extends RelativeLayout {

  @BindView(R.id.cancel)
  ImageButton mCancelButton;
  @BindView(R.id.text)
  TextView mText;
  @BindView(R.id.layout)
  ConstraintLayout mLayout;

  public LatestSearchWordView(Context context) {
    super(context);
    View view = inflate(getContext(), R.layout.layout_search_recent_word_view, this);
    ButterKnife.bind(this, view);
  }
}
