/*
 * Binds EventActivity's web view, title text and three header views from source by id, failing if
 * any view is missing or has another type. unbind clears all five fields and the stored target, so
 * a second call throws an IllegalStateException. No click listeners are set here; the activity
 * attaches them itself.
 */
package com.drabevan.wenwo.dev.wenwo_android.ui.main.event;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabevan.wenwo.dev.wenwo_android.R;

public class EventActivity_ViewBinding implements Unbinder {
  private EventActivity target;

  public EventActivity_ViewBinding(EventActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.event_webview, "field 'webview'", WebView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_event_title, "field 'mTitle'", TextView.class);
    target.mLeftImageView = Utils.findRequiredViewAsType(source, R.id.iv_event_left, "field 'mLeftImageView'", ImageView.class);
    target.mGoParticipation = Utils.findRequiredViewAsType(source, R.id.tv_to_go_participation, "field 'mGoParticipation'", TextView.class);
    target.mRightImageView = Utils.findRequiredViewAsType(source, R.id.iv_event_right, "field 'mRightImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.mTitle = null;
    target.mLeftImageView = null;
    target.mGoParticipation = null;
    target.mRightImageView = null;
  }
}
