/*
 * Checks whether the location settings satisfy a high-accuracy request. When the system can
 * resolve a mismatch, it shows the resolution dialog, and if that dialog cannot launch it falls
 * back to the system location settings screen. Success and other failures do nothing.
 */
package app.location.settings

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.provider.Settings
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

private fun openLocationSettings(context: Activity) {
    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    context.startActivity(intent)
}

fun requestLocationSettings(
    context: Activity,
    onResolutionStart: (() -> Unit)? = null,
    onSettingsFallback: (() -> Unit)? = null
) {
    val locationRequest = LocationRequest.create().apply {
        // Intervals are in milliseconds, so updates come about every 10 seconds and never faster
        // than every 2 seconds.
        interval = 10_000
        fastestInterval = 2_000
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
    }
    val settingsRequest = LocationSettingsRequest.Builder()
        .addLocationRequest(locationRequest)
        .build()
    LocationServices.getSettingsClient(context)
        .checkLocationSettings(settingsRequest)
        .addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // This runs before the launch, so it fires even if the launch then fails and
                    // the fallback follows.
                    onResolutionStart?.invoke()
                    // The result reaches the activity's onActivityResult under request code 100.
                    exception.startResolutionForResult(context, 100)
                } catch (e: IntentSender.SendIntentException) {
                    // The resolution dialog could not be shown; fall back to the system settings screen
                    onSettingsFallback?.invoke()
                    openLocationSettings(context)
                }
            }
        }
}
