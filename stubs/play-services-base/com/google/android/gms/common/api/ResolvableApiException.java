// Stand-in for com.google.android.gms:play-services-base (Google-only AAR): a failure the user
// can fix through the screen its resolution opens.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

public class ResolvableApiException extends ApiException {
    private final PendingIntent resolution;

    public ResolvableApiException(PendingIntent resolution, String message) {
        // The status code is always RESOLUTION_REQUIRED here; the real exception takes its code
        // from the Status it wraps.
        super(ConnectionResult.RESOLUTION_REQUIRED, message);
        this.resolution = resolution;
    }

    public PendingIntent getResolution() {
        return resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
