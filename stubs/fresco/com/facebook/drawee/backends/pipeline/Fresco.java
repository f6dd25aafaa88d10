// Stand-in for com.facebook.fresco:fresco (image pipeline, an AAR): notes that it was set up.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {
    private static volatile boolean initialized;

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }
}
