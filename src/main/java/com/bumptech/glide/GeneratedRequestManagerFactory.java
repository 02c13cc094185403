/*
 * Gives Glide's request manager retriever a factory whose request managers are the app's
 * GlideRequests subclass. GeneratedAppGlideModuleImpl returns a new instance of it from
 * getRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.drabevan.wenwo.dev.wenwo_android.utils.glide.GlideRequests;

/**
 * Generated-code counterpart of {@link GeneratedAppGlideModuleImpl}: makes every request manager a
 * {@link GlideRequests}.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // All four arguments are passed through unchanged to the GlideRequests constructor.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
