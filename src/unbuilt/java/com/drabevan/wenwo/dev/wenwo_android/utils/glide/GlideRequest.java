package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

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

  @Override
  public final RequestBuilder a(float sizeMultiplier) {
    return thumbnail(sizeMultiplier);
  }

  @Override
  public final RequestBuilder a(RequestBuilder requestBuilder) {
    return thumbnail(requestBuilder);
  }

  @Override
  public final RequestBuilder a(TransitionOptions transitionOptions) {
    return transition(transitionOptions);
  }

  @Override
  public final RequestBuilder a(RequestListener requestListener) {
    return listener(requestListener);
  }

  @Override
  public final RequestBuilder a(RequestOptions requestOptions) {
    return apply(requestOptions);
  }

  @Override
  public final RequestBuilder a(String s) {
    return load(s);
  }

  GlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  public final GlideRequest<TranscodeType> skipMemoryCache(){
      // If the current options are not yet GlideOptions, they are wrapped in a new GlideOptions
      // first so the typed with methods can be used; the result is then stored back into b.
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withSkipMemoryCache(true);
      return this;
  }

  public final GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withDiskCacheStrategy(strategy);
      return this;
  }
  public final GlideRequest<TranscodeType> priority(Priority priority){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withPriority(priority);
      return this;
  }
  public final GlideRequest<TranscodeType> placeholder(){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      // The placeholder resource id is fixed here; callers cannot choose one through this method.
      b = copy.withPlaceholderResId(2131231325);
      return this;
  }
  public final GlideRequest<TranscodeType>  error(int resourceId){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withErrorResId(resourceId);
      return this;
  }
  public final GlideRequest<TranscodeType>  size(int width, int height){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withSize(width, height);
      return this;
  }
  public final GlideRequest<TranscodeType>  lock(){
      // lock goes through the same copy step as the other setters, and its result also replaces b.
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.lockOptions();
      return this;
  }
  public final GlideRequest<TranscodeType>  noTransform(){
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withoutTransform();
      return this;
  }
  public final GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
      GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
      b = copy.withTransformation(transformation);
      return this;
  }

  /**
   * Applies the app's default options, see {@link GlideOptions#withAppDefaults()}.
   *
   * @return This request
   */
  public final GlideRequest<TranscodeType> appDefaults() {
    // Defaults are resolved on a copy from a(), or on a wrapped copy of b, and the returned
    // options replace b; the request itself is still returned for chaining.
    GlideOptions copy = (a() instanceof GlideOptions) ? ((GlideOptions) a()) : new GlideOptions().withOptions(b) ;
    b = copy.withAppDefaults();
    return this;
  }

    /**
     * The typed methods below cast the superclass result to GlideRequest, which holds only while
     * the superclass returns this builder or a GlideRequest copy.
     */
    public final GlideRequest<TranscodeType> apply(RequestOptions requestOptions) {
        return (GlideRequest<TranscodeType>) super.a(requestOptions);
    }

  public final GlideRequest<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (GlideRequest<TranscodeType>) super.a(transitionOptions);
  }

  public final GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.a(requestListener);
  }

  public final GlideRequest<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
    return (GlideRequest<TranscodeType>) super.a(requestBuilder);
  }

  public final GlideRequest<TranscodeType> thumbnail(float v) {
    return (GlideRequest<TranscodeType>) super.a(v);
  }

  public final GlideRequest<TranscodeType> load(String s) {
    return (GlideRequest<TranscodeType>) super.a(s);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // clone delegates to b() rather than Object.clone.
    return (GlideRequest<TranscodeType>) super.b();
  }

}
