/*
 * An icon-and-text label that shows either a category, through setType, or a place name, through
 * setLocation. Every constructor runs initView, which finds the three child views by id.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevan.wenwo.dev.wenwo_android.R;
import com.drabevan.wenwo.dev.wenwo_android.utils.WenwoUtil;

public class DirectroyLabel extends RelativeLayout {

  ConstraintLayout layout;
  ImageView icon;
  TextView text;

  public DirectroyLabel(Context context) {
    super(context);
    initView();
  }

  public DirectroyLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public DirectroyLabel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }


  private void initView() {
    View view = inflate(getContext(), R.layout.layout_directory_label, this);
    icon = view.findViewById(R.id.icon);
    text = view.findViewById(R.id.text);
    layout = view.findViewById(R.id.layout);
  }

  public void setType(String s) {
    // The string must be a decimal integer such as "3", or parseInt throws NumberFormatException;
    // the same number picks both the marker icon and the category title, so the two always match.
    int i = Integer.parseInt(s);
    icon.setImageResource(WenwoUtil.getCategoryMarkerRes(i));
    text.setText(WenwoUtil.getCategoryTitle(i, getContext()));
  }

  public void setLocation(String s) {
    // The text color is changed only here, so a later setType keeps the darkish blue.
    icon.setImageResource(R.drawable.ic_action_location_normal);
    text.setTextColor(getResources().getColor(R.color.darkish_blue));
    text.setText(s);
  }
}
