/*
 * Declares an app Glide module with no overrides, so library defaults apply.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import com.bumptech.glide.module.AppGlideModule;

public class MyAppGlideModule extends AppGlideModule {}
