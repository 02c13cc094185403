/*
 * Subclasses Glide's RequestBuilder so that option calls can be chained on the request itself and
 * keep returning GlideRequest. Each option method takes the builder's mutable options and wraps
 * them in a new GlideOptions when they are some other class. It then calls the matching
 * GlideOptions method and stores the result in the inherited requestOptions field before returning
 * this. The remaining methods forward to the base builder and cast what it returns. GlideRequests
 * creates the requests of this type.
 */
package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import com.drabevan.wenwo.dev.wenwo_android.R;
import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestBuilder} whose option methods return {@link GlideRequest}.
 */
@SuppressWarnings("ALL")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so code outside this package gets requests from GlideRequests.as instead of
   * calling this constructor.
   */
  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  public final GlideRequest<TranscodeType> skipMemoryCache(){
      // If the current options are not yet GlideOptions, they are wrapped in a new GlideOptions
      // first so the typed with methods can be used; the result is then stored back into requestOptions.
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // The result is assigned back rather than dropped because the with method may hand back a
      // clone, for example after lock(), and the request only uses the stored object.
      requestOptions = copy.withSkipMemoryCache(true);
      return this;
  }

  public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.withDiskCacheStrategy(strategy);
      return this;
  }
  public final GlideRequest<TranscodeType> priority(Priority priority){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.withPriority(priority);
      return this;
  }
  public final GlideRequest<TranscodeType> placeholder(){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // Always uses the app's img_placeholder drawable; placeholder(int) below takes any other
      // resource id.
      requestOptions = copy.withPlaceholderResId(R.drawable.img_placeholder);
      return this;
  }
  public final GlideRequest<TranscodeType>  error(int resourceId){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.withErrorResId(resourceId);
      return this;
  }
  public final GlideRequest<TranscodeType>  size(int width, int height){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // Takes the same path as override(width, height) below; for example, size(200, 200) asks the
      // library for the image at 200 by 200 pixels.
      requestOptions = copy.withSize(width, height);
      return this;
  }
  public final GlideRequest<TranscodeType>  lock(){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // lockOptions turns on auto-cloning, so each later option call gets a clone back, and its
      // assignment keeps the request pointing at the newest copy.
      requestOptions = copy.lockOptions();
      return this;
  }
  public final GlideRequest<TranscodeType>  noTransform(){
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // dontTransform clears the transformations set so far, such as one added by centerCrop
      // earlier in the chain, so where it sits in the chain matters.
      requestOptions = copy.withoutTransform();
      return this;
  }
  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.withTransformation(transformation);
      return this;
  }

  /**
   * Applies the app's default options, see {@link GlideOptions#withAppDefaults()}.
   *
   * @return This request
   */
  public final GlideRequest<TranscodeType> placeholder(int resourceId) {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // copy.placeholder resolves to the GlideOptions override, which forwards to
      // withPlaceholderResId, so this method differs from placeholder() only in where the drawable
      // id comes from.
      requestOptions = copy.placeholder(resourceId);
      return this;
  }
  public final GlideRequest<TranscodeType> override(int width, int height) {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.override(width, height);
      return this;
  }
  public final GlideRequest<TranscodeType> dontAnimate() {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      // dontAnimate and the crop methods below are not overridden in GlideOptions and return the
      // base type. The object stays a GlideOptions at runtime, so the next call still takes the
      // first branch of the check.
      requestOptions = copy.dontAnimate();
      return this;
  }
  public final GlideRequest<TranscodeType> centerCrop() {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.centerCrop();
      return this;
  }
  public final GlideRequest<TranscodeType> fitCenter() {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.fitCenter();
      return this;
  }
  public final GlideRequest<TranscodeType> centerInside() {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.centerInside();
      return this;
  }

  public final GlideRequest<TranscodeType> circleCrop() {
      GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
      requestOptions = copy.circleCrop();
      return this;
  }

  public final GlideRequest<TranscodeType> appDefaults() {
    // Defaults are resolved on a copy from getMutableOptions(), or on a wrapped copy of requestOptions, and the returned
    // options replace b; the request itself is still returned for chaining.
    GlideOptions copy = (getMutableOptions() instanceof GlideOptions) ? ((GlideOptions) getMutableOptions()) : new GlideOptions().withOptions(requestOptions) ;
    // withAppDefaults may return a clone of copy when copy is locked, so the defaults only reach
    // this request through the assignment.
    requestOptions = copy.withAppDefaults();
    return this;
  }

    public final GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        // The parameter shadows the requestOptions field, so inside this method the name means the
        // argument; the cast holds because the base builder returns itself.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

  public final GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
  }

  public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
    return (GlideRequest<TranscodeType>) super.thumbnail(requestBuilder);
  }

  public final GlideRequest<TranscodeType> thumbnail(float v) {
    // The float sizes a thumbnail load of the same model; for example, 0.25 loads a quarter-size
    // version that is shown until the full image arrives.
    return (GlideRequest<TranscodeType>) super.thumbnail(v);
  }

  public final GlideRequest<TranscodeType> load(String s) {
    return (GlideRequest<TranscodeType>) super.load(s);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

}
