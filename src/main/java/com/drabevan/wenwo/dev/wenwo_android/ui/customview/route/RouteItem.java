/*
 * One stop on the route: a text label between two views, left and right, either of which setStyle
 * can hide. Style 0 hides left, style 1 hides right, and any other value leaves both shown.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteItem extends RelativeLayout {

  @BindView(R.id.left)
  View left;

  @BindView(R.id.right)
  View right;

  @BindView(R.id.tv_route)
  TextView text;

  public RouteItem(Context context) {
    super(context);
    ButterKnife.bind(this, inflate(getContext(), R.layout.view_route_item, this));
  }

  /**
   * Hiding uses GONE, and nothing here makes a view visible again, so a call cannot be undone on
   * the same item.
   */
  public void setStyle(int style) {
    if (style == 0) {
      left.setVisibility(GONE);
    } else if (style == 1) {
      right.setVisibility(GONE);
    }
  }

  public void setText(String _text) {
    text.setText(_text);
  }
}
