package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drabevan.wenwo.dev.wenwo_android.utils.glide.MyAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's {@link MyAppGlideModule} (no
 * processor runs in this build): Glide finds this class by name and uses the module's options and
 * the factory of the app's GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final MyAppGlideModule appGlideModule;

  /**
   * Glide creates this through the no-argument constructor. The one MyAppGlideModule made here
   * serves every call below.
   */
  GeneratedAppGlideModuleImpl() {
    appGlideModule = new MyAppGlideModule();
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    // Empty: no module is excluded, so every module that manifest parsing finds still applies.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}
