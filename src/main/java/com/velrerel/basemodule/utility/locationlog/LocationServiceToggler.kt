/*
 * Checks whether a location provider is on and, when none is, asks the system to show its
 * location-settings dialog. checkLocationSettings stores the caller's callback and queries the
 * settings client. A resolvable failure launches the dialog through the launcher registered in
 * onCreate, and handleSettingsResult turns the dialog's result code into the boolean passed back.
 * The callback is reached only through the failure path and the dialog result. A later call
 * replaces the stored callback.
 */
package com.velrerel.basemodule.utility.locationlog

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest

class LocationServiceToggler(
    private val activity : ComponentActivity
) : DefaultLifecycleObserver {
        /**
         * Set in onCreate; null before then.
         */
        private var launcher : ActivityResultLauncher<IntentSenderRequest>? = null
        private var onGpsStatusChanged: ((isEnabled: Boolean) -> Unit)? = null

        private fun resolveSettingsError(exception: Exception) {
            // Only a resolvable error carries a dialog that can turn location on; any other
            // exception reports false at once.
            if (exception is ResolvableApiException) {
                try {
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(exception.resolution).build()
                    // Reports location as off if onCreate has not registered the launcher yet.
                    launcher?.launch(intentSenderRequest) ?: onGpsStatusChanged?.invoke(false)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // The settings dialog could not be shown; report location as off.
                    onGpsStatusChanged?.invoke(false)
                }
            } else {
                onGpsStatusChanged?.invoke(false)
            }
        }

        private fun handleSettingsResult(result: ActivityResult) {
            // RESULT_OK means the user accepted the change; cancelling or any other code reports
            // false.
            val isEnabled = result.resultCode == Activity.RESULT_OK
            onGpsStatusChanged?.invoke(isEnabled)
        }

        fun checkLocationSettings(onGpsStatusChanged: (isEnabled: Boolean) -> Unit) {
            // Overwrites any earlier callback, so only the latest caller hears the result.
            this.onGpsStatusChanged=onGpsStatusChanged
            val locationRequest = LocationRequest.create()
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val client = LocationServices.getSettingsClient(activity)
            val task = client.checkLocationSettings(builder.build())
            task.addOnFailureListener { exception ->
                resolveSettingsError(exception)
            }
        }

        val isLocationEnabled: Boolean
            get() {
                val locationManager =
                    activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // True if either the GPS or the network provider is on; for example, network-only
                // location still counts as enabled.
                return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // The dialog's result goes straight to handleSettingsResult, which forwards it to the
        // stored callback.
        launcher = activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult(),
            ::handleSettingsResult
        )
    }

}
