// Stand-in for com.github.bumptech.glide:glide (image loader, an AAR): the loading engine of the
// stand-in: a small memory cache of decoded images by model, background fetches, and one current
// request per view (a newer request or clear() drops the older result).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ImageLoads {
    private static final LruCache<String, Bitmap> memory = new LruCache<>(32);
    private static final Map<View, Object> current = new WeakHashMap<>();
    private static final ExecutorService fetcher = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });

    private ImageLoads() {
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static void cancel(View view) {
        synchronized (current) {
            current.remove(view);
        }
    }

    /**
     * Unlike Glide, there is no main-thread check here, so a call from another thread does not
     * throw. Integer, Drawable and Bitmap models are also set at once rather than through a
     * request.
     */
    static void into(Context context, ImageView view, Object model, RequestOptions options) {
        Object token = new Object();
        synchronized (current) {
            current.put(view, token);
        }
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        if (model instanceof Drawable) {
            view.setImageDrawable((Drawable) model);
            return;
        }
        if (model instanceof Bitmap) {
            view.setImageBitmap((Bitmap) model);
            return;
        }
        String key = model == null ? null : model.toString();
        if (key == null || key.isEmpty()) {
            showError(view, options);
            return;
        }
        Bitmap cached = options.isSkipMemoryCache() ? null : memory.get(key);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options.getPlaceholderId() != 0) view.setImageResource(options.getPlaceholderId());
        else view.setImageDrawable(null);
        fetcher.execute(() -> {
            Bitmap bitmap = fetch(key);
            if (bitmap != null && !options.isSkipMemoryCache()) memory.put(key, bitmap);
            main().post(() -> {
                synchronized (current) {
                    if (current.get(view) != token) return;
                }
                if (bitmap != null) view.setImageDrawable(new BitmapDrawable(context.getResources(), bitmap));
                else showError(view, options);
            });
        });
    }

    static void preload(Object model) {
        if (model == null) return;
        String key = model.toString();
        if (memory.get(key) != null) return;
        fetcher.execute(() -> {
            Bitmap bitmap = fetch(key);
            if (bitmap != null) memory.put(key, bitmap);
        });
    }

    private static void showError(ImageView view, RequestOptions options) {
        if (options.getErrorId() != 0) view.setImageResource(options.getErrorId());
        else if (options.getPlaceholderId() != 0) view.setImageResource(options.getPlaceholderId());
        else view.setImageDrawable(null);
    }

    private static Bitmap fetch(String key) {
        try {
            Uri uri = Uri.parse(key);
            String scheme = uri.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(key).openConnection();
                connection.setConnectTimeout(10_000);
                connection.setReadTimeout(10_000);
                try (InputStream in = connection.getInputStream()) {
                    return BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
            }
            if (scheme == null || "file".equals(scheme)) {
                return BitmapFactory.decodeFile(scheme == null ? key : uri.getPath());
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
