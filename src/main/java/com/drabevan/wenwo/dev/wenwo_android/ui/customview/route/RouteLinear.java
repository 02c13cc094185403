/*
 * Builds one row of the route: a LinearLayout of RouteItem stops flanked by two RouteSide views.
 * setItems sets the row's direction from its index and adds one equally weighted item per string.
 * addPlaceholders then pads the row to four slots with invisible items, so a short row keeps the
 * spacing of a full one. addPlaceholders reads the list stored by setItems, so it must be called
 * after it.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

import java.util.List;

public class RouteLinear extends RelativeLayout {

  @BindView(R.id.linear)
  LinearLayout mLinearLayout;

  @BindView(R.id.leftSide)
  RouteSide leftSide;

  @BindView(R.id.rightSide)
  RouteSide rightSide;

  List<String> items;

  public RouteLinear(Context context) {
    super(context);
    ButterKnife.bind(this, inflate(getContext(), R.layout.view_route_linear, this));
  }

  /**
   * The child is cast, so the linear layout is expected to hold only RouteItem views; an empty row
   * returns null.
   */
  public RouteItem getFirstView() {
    if (mLinearLayout.getChildCount() != 0) {
      return (RouteItem) mLinearLayout.getChildAt(0);
    } else {
      return null;
    }
  }

  public RouteItem getLastView() {
    if (mLinearLayout.getChildCount() != 0) {
      return (RouteItem) mLinearLayout.getChildAt(mLinearLayout.getChildCount() - 1);
    } else {
      return null;
    }
  }

  // fills the row up to four items with invisible ones
  public final void addPlaceholders() {
    // With three items this adds one placeholder; with four or more the count is zero or negative,
    // and the loop adds nothing.
    int count = 4 - items.size();
    for (int i = 0; i < count; i++) {
      RouteItem routeItem = new RouteItem(getContext());
      mLinearLayout.addView(routeItem);

      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) routeItem.getLayoutParams();
      // The layout params exist only after addView, which is why the weight is set afterwards;
      // weight 1 on every child splits the row width evenly.
      lp.weight = 1;

      // INVISIBLE keeps the placeholder's space, whereas GONE would release it.
      routeItem.setVisibility(INVISIBLE);
    }
  }

  public final void setItems(List<String> items, int location) {

    this.items = items;
    // Even rows run left to right and odd rows right to left. For example, row 1 shows its first
    // string at the right edge, so consecutive rows snake back and forth.
    if (location % 2 == 0) {
      mLinearLayout.setLayoutDirection(LAYOUT_DIRECTION_LTR);
    } else {
      mLinearLayout.setLayoutDirection(LAYOUT_DIRECTION_RTL);
    }

    for (String text : items) {
      RouteItem routeItem = new RouteItem(getContext());
      routeItem.setText(text);

      mLinearLayout.addView(routeItem);

      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) routeItem.getLayoutParams();
      lp.weight = 1;
    }
  }
}
