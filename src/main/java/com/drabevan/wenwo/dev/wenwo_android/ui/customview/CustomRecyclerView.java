/*
 * A RecyclerView whose scrolling can be switched off. While scrollEnabled is false it will not
 * intercept touch events and reports zero vertical scroll range and offset; it starts enabled, and
 * a change takes effect at the next touch or scroll query.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomRecyclerView extends RecyclerView {


  private boolean scrollEnabled = true;

  public void setScrollEnabled(boolean scrollEnabled) {
    this.scrollEnabled = scrollEnabled;
  }

  public CustomRecyclerView(Context context) {
    super(context);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public int computeVerticalScrollRange() {
    if (scrollEnabled) {
      return super.computeVerticalScrollRange();
    } else {
      return 0;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (scrollEnabled) {
      return super.onInterceptTouchEvent(ev);
    } else {
      return false;
    }
  }

  @Override
  public int computeVerticalScrollOffset() {
    if (scrollEnabled) {
      return super.computeVerticalScrollOffset();
    } else {
      return 0;
    }
  }

}
