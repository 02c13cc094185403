/*
 * Activity that shows activity_feedback, plus a view cache keyed by id. findCachedView creates the
 * map on first use, then returns a stored view or finds it with findViewById and stores the
 * result.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.discover;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.os.Bundle;
import android.view.View;

import com.drabevan.wenwo.dev.wenwo_android.ui.base.BaseActivity;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
  private HashMap viewCache18;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
  }

  @Override
  public final View findCachedView(int paramInt) {
    if (this.viewCache18 == null) {
      this.viewCache18 = new HashMap();
    }
    // Keys are autoboxed Integer ids. A null from findViewById is stored too, but the null check
    // below makes such an id be looked up again on every call.
    View localView1 = (View)this.viewCache18.get(paramInt);
    if (localView1 == null)
    {
      localView1 = findViewById(paramInt);
      this.viewCache18.put(paramInt, localView1);
    }
    return localView1;
  }
}
