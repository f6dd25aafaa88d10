// Stand-in for com.facebook.stetho:stetho (Android debug bridge to Chrome DevTools, an AAR): there
// is no DevTools host here, so it only notes that it was started.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private static volatile boolean initialized;

    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
