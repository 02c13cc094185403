/*
 * Draws the connector at one end of a route row, made of four views named left, right, top and
 * bottom. setStyle hides some of them with GONE to leave the segments a given position needs.
 * Styles 0 to 3 each hide one horizontal and one vertical view, styles 4 and 5 hide all four, and
 * any other value changes nothing. Every constructor inflates view_route_side and binds the
 * fields, so the view can be created in code or from XML.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class RouteSide extends RelativeLayout {

  @BindView(R.id.left)
  View left;

  @BindView(R.id.right)
  View right;

  @BindView(R.id.top)
  View top;

  @BindView(R.id.bottom)
  View bottom;

  public RouteSide(Context context) {
    super(context);
    inflateLayout();
  }

  public RouteSide(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout();
  }

  public RouteSide(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout();
  }

  /**
   * Views are never made visible again here, so two calls hide the union of both styles' views.
   * RouteView applies style 4 or 5 after an earlier style, and the result is that all four views
   * are hidden.
   */
  public void setStyle(int style) {
    switch (style) {
      case 0: // right, top
        right.setVisibility(GONE);
        top.setVisibility(GONE);
        break;
      case 1: // right, bottom
        right.setVisibility(GONE);
        bottom.setVisibility(GONE);
        break;
      case 2: // left, top
        left.setVisibility(GONE);
        top.setVisibility(GONE);
        break;
      case 3: // left, bottom
        left.setVisibility(GONE);
        bottom.setVisibility(GONE);
        break;
      case 4: // right, top, left, bottom
        right.setVisibility(GONE);
        top.setVisibility(GONE);
        left.setVisibility(GONE);
        bottom.setVisibility(GONE);
        break;
      case 5: // right, top, left, bottom
        right.setVisibility(GONE);
        top.setVisibility(GONE);
        left.setVisibility(GONE);
        bottom.setVisibility(GONE);
        break;
    }
  }

  private void inflateLayout() {
    ButterKnife.bind(this, inflate(getContext(), R.layout.view_route_side, this));
  }
}
