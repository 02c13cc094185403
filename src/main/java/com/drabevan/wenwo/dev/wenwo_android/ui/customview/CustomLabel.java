/*
 * A rounded pill label: initViews inflates the tag layout and finds its background and text views,
 * and setLabel paints a fresh GradientDrawable behind the text each time. An empty color string
 * gives a white pill with an accent-colored outline and accent text; any other string is parsed as
 * the fill color. setLabelInfo is the shorthand for the outlined style.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;

import timber.log.Timber;

public class CustomLabel extends RelativeLayout {

  private static final String TAG = "CustomLabel";
  private TextView tagText;
  private RelativeLayout tagLayout;
  private Context context;

  public CustomLabel(Context context) {
    super(context);
    this.context = context;
    initViews();
  }

  public CustomLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initViews();
  }

  private void initViews() {

    View view = inflate(getContext(), R.layout.layout_tag, this);

    tagLayout = view.findViewById(R.id.rl_tag);
    tagText = view.findViewById(R.id.tv_tag);

  }

  public final void setLabel(String colorString, String label) {

    GradientDrawable drawable = new GradientDrawable();
    if (TextUtils.isEmpty(colorString)) {
      drawable.setColor(Color.WHITE);
      drawable.setStroke(2, ContextCompat.getColor(context, R.color.colorAccent));
      tagText.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
    } else {
      Timber.d("Color = ".concat(String.valueOf(colorString)));
      try {
        // A missing "#" is added so "ef4354" parses the same as "#ef4354".
        if (!colorString.startsWith("#")) {
          colorString = "#".concat(String.valueOf(colorString));
        }
        drawable.setColor(Color.parseColor(colorString));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    drawable.setShape(GradientDrawable.RECTANGLE);
    // A radius larger than half the view's height gives fully rounded ends.
    drawable.setCornerRadius(200);
    tagLayout.setBackground(drawable);
    tagText.setText(label);
  }

  public void setLabelInfo(String label) {
    setLabel("", label);
  }

}
