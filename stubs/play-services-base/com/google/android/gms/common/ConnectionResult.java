// Stand-in for com.google.android.gms:play-services-base (Google-only AAR): status codes.
package com.google.android.gms.common;

public final class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int RESOLUTION_REQUIRED = 6;

    private ConnectionResult() {
    }
}
