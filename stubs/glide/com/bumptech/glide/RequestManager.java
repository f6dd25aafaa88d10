// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): starts requests and clears
// what a view shows.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class RequestManager {
    final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(this, Drawable.class).load(model);
    }

    public RequestBuilder<Drawable> asDrawable() {
        return new RequestBuilder<>(this, Drawable.class);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(this, Bitmap.class);
    }

    /** Cancels the view's pending load and empties it. */
    public void clear(View view) {
        ImageLoads.cancel(view);
        if (view instanceof ImageView) ((ImageView) view).setImageDrawable(null);
    }

    /** A manager whose loads start from these options (placeholder, error image). */
    public RequestManager apply(final com.bumptech.glide.request.RequestOptions defaults) {
        return new RequestManager(context) {
            @Override
            public RequestBuilder<Drawable> load(Object model) {
                return super.load(model).apply(defaults);
            }
        };
    }
}
