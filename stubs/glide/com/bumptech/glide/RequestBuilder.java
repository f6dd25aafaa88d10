// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): one image request. into()
// shows the placeholder, then the image (a resource id, Drawable, Bitmap, file path, or http(s)
// URL fetched off the main thread), or the error image when it can't be had.
package com.bumptech.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;

public class RequestBuilder<T> {
    private final RequestManager manager;
    private final Class<T> type;
    private Object model;
    private final RequestOptions options = new RequestOptions();

    RequestBuilder(RequestManager manager, Class<T> type) {
        this.manager = manager;
        this.type = type;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions other) {
        if (other.getPlaceholderId() != 0) options.placeholder(other.getPlaceholderId());
        if (other.getErrorId() != 0) options.error(other.getErrorId());
        options.skipMemoryCache(other.isSkipMemoryCache());
        options.diskCacheStrategy(other.getDiskCacheStrategy());
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        options.placeholder(resourceId);
        return this;
    }

    public RequestBuilder<T> error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public RequestBuilder<T> skipMemoryCache(boolean skip) {
        options.skipMemoryCache(skip);
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy);
        return this;
    }

    public ViewTarget<ImageView, T> into(ImageView view) {
        ImageLoads.into(manager.context, view, model, options);
        return new ViewTarget<>(view);
    }

    /** Loads the image into the memory cache so a later into() shows it at once. */
    public void preload() {
        ImageLoads.preload(model);
    }
}
