/*
 * Turns an in-memory Bitmap into a BitmapDrawable, built with the resources from options.g(), and
 * returns it inside a g_2 result marked as coming from memory. The factory casts whatever object
 * it gets to Bitmap, so it must be offered only Bitmap data.
 */
package app.fetch;

import G.e_2;
import S.m_2;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import bj.d_2;
import decode.DataOrigin;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapFetcher implements Fetcher {

        private final Bitmap bitmap;
        private final m_2 options;

        public BitmapFetcher(Bitmap bitmap, m_2 options) {
            this.bitmap = bitmap;
            this.options = options;
        }

        @Nullable
        @Override
        public Object fetch(d_2 continuation) {
            BitmapDrawable drawable = new BitmapDrawable(options.g().getResources(), bitmap);
            // The second argument is always false here, while DrawableFetcher passes true only
            // when it has built a new drawable.
            return new g_2(drawable, false, DataOrigin.MEMORY);
        }


    public static final class BitmapFetcherFactory implements Fetcher.FetcherFactory {
            @Nullable
            @Override
            public Fetcher build(@NonNull Object obj, @NonNull m_2 options, @NonNull e_2 imageLoader) {
                return create((Bitmap) obj, options, imageLoader);
            }

            @Nullable
            public Fetcher create(@NonNull Bitmap bitmap, @NonNull m_2 options, @NonNull e_2 imageLoader) {
                return new BitmapFetcher(bitmap, options);
            }
        }
    }
