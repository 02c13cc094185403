package com.drabevan.wenwo.dev.wenwo_android.utils.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * {@link RequestOptions} whose builder methods return {@link GlideOptions}.
 */
@SuppressWarnings("ALL")
public final class GlideOptions extends RequestOptions implements Cloneable{

    /**
     * Each single-letter override forwards to its named builder, so both call paths end in the
     * same cast to GlideOptions.
     */
    @Override
    public final RequestOptions a(int resourceId) {
        return withPlaceholderResId(resourceId);
    }

    @Override
    public final RequestOptions a(int width, int height) {
        return withSize(width, height);
    }

    @Override
    public final RequestOptions a(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public final RequestOptions a(RequestOptions options) {
        return withOptions(options);
    }

    @Override
    public final RequestOptions b(int resourceId) {
        return withErrorResId(resourceId);
    }

    @Override
    public final RequestOptions b(Transformation transformation) {
        return withTransformation(transformation);
    }

    @Override
    public final RequestOptions b(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public final RequestOptions b(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    /**
     * Every with method returns the superclass result cast to GlideOptions; that cast holds only
     * while the superclass returns the receiver or a copy of the same runtime class.
     */
    public final GlideOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.b(skipMemoryCache);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.b(strategy);
    }
    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions) super.a(priority);
    }
    public final GlideOptions withPlaceholderResId(int resourceId) {
        return (GlideOptions) super.a(resourceId);
    }
    public final GlideOptions withErrorResId(int resourceId) {
        return (GlideOptions) super.b(resourceId);
    }
    public final GlideOptions withSize(int width, int height) {
        return (GlideOptions) super.a(width, height);
    }
    public final GlideOptions lockOptions() {
        return (GlideOptions) super.c();
    }
    public final GlideOptions withoutTransform() {
        return (GlideOptions) super.f();
    }
    /**
     * Only Bitmap transformations are accepted here, while the override b(Transformation) above
     * passes a raw type through.
     */
    public final GlideOptions withTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.b(transformation);
    }
    public final GlideOptions withOptions(RequestOptions options) {
        return (GlideOptions) super.a(options);
    }
    public final GlideOptions withAppDefaults() {
        GlideOptions temp = this;
        // While the t flag is set, a() is called again and cast back to GlideOptions; the loop
        // ends only once a copy with t cleared comes back.
        while (  temp.t )
            temp = (GlideOptions ) temp.a();
        // The decode format is applied to that final copy, so this instance itself may be left
        // unchanged.
        MyAppExtension.applyDecodeFormat(temp);
        return temp;
    }
    /**
     * Cloning goes through a(), the same call withAppDefaults uses to get a copy.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideOptions) super.a();
    }
}
