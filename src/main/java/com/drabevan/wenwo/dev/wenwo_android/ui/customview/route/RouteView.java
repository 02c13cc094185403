/*
 * Draws a route as a snake of rows with four stops per row. setRoute splits the city list into
 * chunks of four and adds one RouteLinear per chunk, alternating direction. It styles each row's
 * side connectors so that successive rows link at alternating ends. The first row's outer left
 * connector and its first item's left view are hidden. The last row's outer end is closed off and,
 * unless it is also the first row, padded with placeholders. setRoute appends to existing rows, so
 * call clearRoute first to replace a route.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview.route;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabevan.wenwo.dev.wenwo_android.R;

import java.util.ArrayList;
import java.util.List;

public class RouteView extends RelativeLayout {

  @BindView(R.id.container)
  LinearLayout mlayout;

  public RouteView(Context context) {
    super(context);
    inflateLayout();
  }

  public RouteView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflateLayout();
  }

  public RouteView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflateLayout();
  }

  private void inflateLayout() {
    ButterKnife.bind(this, inflate(getContext(), R.layout.view_route, this));
  }

  public void setRoute(List<String> cities) {

    List<List<String>> subCities = new ArrayList<>();

    // This is the ceiling of size/4: 9 cities give 3 chunks, 8 give 2, and 0 give 0.
    int linearCount = cities.size() % 4 == 0 ? cities.size() / 4 : cities.size() / 4 + 1;

    for (int i = 0; i < linearCount; i++) {
      // Row i covers indices 4i to 4i+3. With 9 cities, row 2 would run past the end, so it gets a
      // sublist holding only index 8.
      int last = i * 4 + 3;
      if (last > cities.size() - 1) {
        subCities.add(cities.subList(i * 4, cities.size()));
      } else {
        subCities.add(cities.subList(i * 4, i * 4 + 4));
      }
    }

    // This gives the same count as linearCount, computed another way. For 9 cities, 9/4+1 = 3. For
    // 8 cities, 8/4+1 = 3, then minus 1 for the exact multiple gives 2.
    int lineCount = cities.size() / 4 + 1;
    lineCount = cities.size() % 4 == 0 ? lineCount - 1 : lineCount;

    for (int i = 0; i < lineCount; i++) {
      RouteLinear routeLinear = new RouteLinear(getContext());

      if (i % 2 == 0) {
        routeLinear.rightSide.setStyle(0); // right, top
        routeLinear.leftSide.setStyle(3); // left, bottom
      } else {
        routeLinear.rightSide.setStyle(1); // right, bottom
        routeLinear.leftSide.setStyle(2); // left, top
      }
      mlayout.addView(routeLinear);
      // The index i is passed as the location, so RouteLinear lays out odd rows right to left.
      routeLinear.setItems(subCities.get(i), i);

      // No row comes before the first, so its left connector is fully hidden and its first item
      // hides its left view.
      if (i == 0) {
        routeLinear.leftSide.setStyle(4);
        routeLinear.getFirstView().setStyle(0);
      }

      if (i == lineCount - 1) {
        // The route ends on the right connector of even rows and the left connector of odd rows,
        // matching the direction set in setItems. That connector is fully hidden, and the last
        // item hides its right view on even rows and its left view on odd rows.
        if (i % 2 == 0) {
          routeLinear.rightSide.setStyle(5);
          routeLinear.getLastView().setStyle(1);
        } else {
          routeLinear.leftSide.setStyle(5);
          routeLinear.getLastView().setStyle(0);
        }

        // A route that fits in one row gets no placeholders.
        if (i != 0) {
          routeLinear.addPlaceholders();
        }
      }
    }
  }

  public final void clearRoute() {
    mlayout.removeAllViews();
  }
}
