/*
 * A request manager whose as() builds a GlideRequest instead of a plain RequestBuilder. The base
 * asBitmap, asDrawable and load methods build their requests through as(), which is why the casts
 * in these overrides hold. setRequestOptions wraps any plain RequestOptions in a GlideOptions
 * before storing them, so the options the manager keeps are of that class.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out {@link GlideRequest}s.
 */
@SuppressWarnings("ALL")
public class GlideRequests extends RequestManager {

  public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  public final <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
    // Every typed request this manager hands out starts here, passing the shared glide instance,
    // this manager and its context.
    return new GlideRequest<>(  glide, this, resourceClass,  context);
  }

  public final GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  public final GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  public final GlideRequest<Drawable> load(String string) {
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  public final GlideRequest<Drawable> load(Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  public final GlideRequest<Drawable> load(Uri uri) {
    return (GlideRequest<Drawable>) super.load(uri);
  }

  public final GlideRequest<Drawable> load(Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  @Override
  protected final void setRequestOptions(RequestOptions options){
    // Options already of this class are stored as given. Any other RequestOptions are merged by
    // withOptions into a fresh GlideOptions, which is stored instead of the caller's object.
    if ( options instanceof GlideOptions)
      super.setRequestOptions(options);
    else
      super.setRequestOptions((new GlideOptions()).withOptions(options));
  }

}
