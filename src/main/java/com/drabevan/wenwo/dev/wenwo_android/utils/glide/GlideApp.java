package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide, as Glide's annotation processor generates it for
 * {@link MyAppGlideModule}: the request managers it hands out are {@link GlideRequests}, made by
 * com.bumptech.glide.GeneratedRequestManagerFactory.
 */
@SuppressWarnings("ALL")
public final class GlideApp {
  /**
   * No instances; only the static entry points.
   */
  private GlideApp() {
  }

  public static Glide get(Context context) {
    return Glide.get(context);
  }

  public static GlideRequests with(Context context) {
    // The cast relies on the factory named above; a plain RequestManager here would throw
    // ClassCastException.
    return (GlideRequests) Glide.with(context);
  }

  public static GlideRequests with(Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  public static GlideRequests with(View view) {
    // Glide ties the request to the lifecycle of the fragment or activity holding the view.
    return (GlideRequests) Glide.with(view);
  }
}
