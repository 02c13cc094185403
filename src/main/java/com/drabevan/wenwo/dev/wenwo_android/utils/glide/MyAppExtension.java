/*
 * Sets the decode format to PREFER_ARGB_8888 on the given options, asking for 32-bit colour
 * bitmaps where the library can.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Default options applied by {@link GlideOptions#withAppDefaults()}.
 */
public class MyAppExtension {

  public static void applyDecodeFormat (RequestOptions options) {
    options.format(DecodeFormat.PREFER_ARGB_8888);
  }

}
