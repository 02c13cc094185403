/*
 * Extends Glide's RequestOptions so that each setter returns a GlideOptions, which keeps the
 * subclass type through chained calls. The overridden base setters forward to the typed with
 * methods. Each with method calls the base implementation through super and casts the result. The
 * base setter returns the same object or a clone of it, and a clone keeps its runtime class, so
 * the cast holds. withAppDefaults gets an unlocked copy and sets the app's decode format on it.
 * GlideRequest and GlideRequests send their option changes through these methods.
 */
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

    @Override
    public final RequestOptions placeholder(int resourceId) {
        // Forwards to withPlaceholderResId, which reaches the base setter through super, so this
        // override and the with method never call each other in a loop; the other overrides follow
        // the same pattern.
        return withPlaceholderResId(resourceId);
    }

    @Override
    public final RequestOptions override(int width, int height) {
        return withSize(width, height);
    }

    @Override
    public final RequestOptions priority(Priority priority) {
        return withPriority(priority);
    }

    @Override
    public final RequestOptions apply(RequestOptions options) {
        return withOptions(options);
    }

    @Override
    public final RequestOptions error(int resourceId) {
        return withErrorResId(resourceId);
    }

    @Override
    public final RequestOptions transform(Transformation<Bitmap> transformation) {
        return withTransformation(transformation);
    }

    @Override
    public final RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return withDiskCacheStrategy(strategy);
    }

    @Override
    public final RequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return withSkipMemoryCache(skipMemoryCache);
    }

    public final GlideOptions withSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    public final GlideOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }
    public final GlideOptions withPriority(Priority priority) {
        return (GlideOptions) super.priority(priority);
    }
    public final GlideOptions withPlaceholderResId(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }
    public final GlideOptions withErrorResId(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }
    public final GlideOptions withSize(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }
    // the shortened c() is autoClone: its callers set more options after it, which lock() refuses
    public final GlideOptions lockOptions() {
        // After autoClone the options are locked, and later setters work on a clone instead of
        // changing this object, which is why GlideRequest stores each result back.
        return (GlideOptions) super.autoClone();
    }
    public final GlideOptions withoutTransform() {
        return (GlideOptions) super.dontTransform();
    }
    public final GlideOptions withTransformation(Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }
    public final GlideOptions withOptions(RequestOptions options) {
        return (GlideOptions) super.apply(options);
    }
    public final GlideOptions withAppDefaults() {
        GlideOptions temp = this;
        // While the options are locked, clone() is called again; the loop ends only once an
        // unlocked copy comes back.
        while (  temp.isLocked() )
            temp = temp.clone();
        // applyDecodeFormat drops the value that format() returns, so the format only lands on
        // temp because the loop above has made temp an unlocked copy that format() changes in
        // place.
        MyAppExtension.applyDecodeFormat(temp);
        return temp;
    }
    /**
     * Cloning goes through RequestOptions.clone(), the same call withAppDefaults uses to get a copy.
     */
    @Override
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
