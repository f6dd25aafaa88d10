/*
 * Returns a Drawable as a g_2 result from memory, rasterizing it first whenever
 * ImageUtils.requiresConversion says so.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;
import decode.DataOrigin;
import util.Converter;
import util.ImageUtils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A [Fetcher] that returns a [Drawable], drawing it into a bitmap first when it needs conversion.
 */

public final class DrawableFetcher implements Fetcher {

    private final Drawable drawable;
    private final m_2 options;

    public DrawableFetcher(Drawable drawable, m_2 options) {
        this.drawable = drawable;
        this.options = options;
    }

    @Nullable
    @Override
    public Object fetch(d_2 continuation) {
        Drawable drawableNew;
        if (ImageUtils.requiresConversion(drawable)) {
            // Converter draws the drawable into a Bitmap using four values read from options. That
            // bitmap is then wrapped in a BitmapDrawable with the resources from options.g().
            Bitmap output = Converter.INSTANCE.toBitmap(drawable, options.f(), options.o(), options.n(), options.c());
            drawableNew = new BitmapDrawable(options.g().getResources(), output);
        } else {
            drawableNew = drawable;
        }
        // The flag is decided by comparing references. A drawable that needs no conversion is
        // passed through unchanged and gives false; a converted one is a new object and gives
        // true.
        return new g_2(drawableNew, drawableNew!=drawable, DataOrigin.MEMORY);
    }

    public static final class DrawableFetcherFactory implements Fetcher.FetcherFactory {
        @Nullable

        @Override
        public Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            // The cast to Drawable throws ClassCastException for any other type, so this factory
            // must be offered only Drawable data.
            return (Fetcher) create((Drawable) obj, options, imageLoader);
        }

        @Nullable
        public Fetcher create(@NonNull Drawable obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
            return new DrawableFetcher(obj, options);
        }
    }
}
