// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): the decoded-image cache that
// drawee views share.
package com.facebook.imagepipeline.core;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ImagePipeline {
    private final Map<Uri, Drawable> memory = new HashMap<>();

    public synchronized Drawable getCached(Uri uri) {
        return memory.get(uri);
    }

    public synchronized void put(Uri uri, Drawable drawable) {
        memory.put(uri, drawable);
    }

    public synchronized void clearMemoryCaches() {
        memory.clear();
    }

    public synchronized void clearCaches() {
        memory.clear();
    }
}
