// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): URIs that name app resources.
package com.facebook.common.util;

import android.net.Uri;

public final class UriUtil {
    public static final String LOCAL_RESOURCE_SCHEME = "res";

    private UriUtil() {
    }

    public static Uri getUriForResourceId(int resourceId) {
        return new Uri.Builder().scheme(LOCAL_RESOURCE_SCHEME).path(String.valueOf(resourceId)).build();
    }
}
