package com.velrerel.utility

import android.app.Activity
import android.location.Location
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource

/**
 * Hands the screen the device's location from the fused location provider: each request asks for
 * the current fix and passes it to [listener] while [owner] is still alive; removing the updates
 * cancels a request that has not answered yet.
 */
class LocationManager(
    private val activity: Activity,
    private val owner: LifecycleOwner,
    private val listener: LocationListener,
) {

    interface LocationListener {
        fun onLocationChanged(location: Location)
    }

    private var client = LocationServices.getFusedLocationProviderClient(activity)
    private var pending: CancellationTokenSource? = null

    /** Binds the provider client to the activity the screen runs in. */
    fun initialize() {
        client = LocationServices.getFusedLocationProviderClient(activity)
    }

    fun requestLocationUpdates() {
        pending?.cancel()
        val cancellation = CancellationTokenSource().also { pending = it }
        try {
            client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellation.token)
                .addOnSuccessListener { location: Location? ->
                    if (location != null && !cancellation.token.isCancellationRequested &&
                        owner.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.CREATED)
                    ) {
                        listener.onLocationChanged(location)
                    }
                }
        } catch (denied: SecurityException) {
            pending = null
        }
    }

    fun removeLocationUpdates() {
        pending?.cancel()
        pending = null
    }
}
