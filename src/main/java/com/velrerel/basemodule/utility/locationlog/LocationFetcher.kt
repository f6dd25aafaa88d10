/*
 * Gets a single device location for the host activity. It goes through three steps in order: the
 * runtime location permission, the system location-settings check, and then one fused-provider
 * fix. fetchLocation is the entry point, and it is called again after each step succeeds. The
 * permission result reaches it through onGrantAccess, and an accepted settings dialog reaches it
 * through handleGpsToggle. configure sets the trigger mode and the callbacks. The fetcher must
 * observe the activity lifecycle, so that onCreate registers the permission launcher and attaches
 * the toggler before any request.
 */
package com.velrerel.basemodule.utility.locationlog

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import rating.prompt.CashInMode
import java.lang.ref.WeakReference

class LocationFetcher(
    private val activity : ComponentActivity
) : DefaultLifecycleObserver , LocationPermissionListener {
    private val activityRef = WeakReference(activity)
    /**
     * When false, fetchLocation never opens the permission prompt or the settings dialog; it only
     * fetches if both are already satisfied.
     */
    private var canRequestPermission = true
    private var triggerType: CashInMode = CashInMode.APP_OPEN
    private var onPermissionGranted: () -> Unit = {}
    private var onPermissionDenied: () -> Unit = {}
    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    private var fusedClient : FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(activity)

    private val togglerLazy : Lazy<LocationServiceToggler> = lazy {
        createToggler()
    }

    private fun createLocationRequest(): CurrentLocationRequest {
        // Bounds the fix request to 180,000 ms, which is three minutes; a null location from the
        // success listener is dropped by deliverLocation.
        return CurrentLocationRequest.Builder().setDurationMillis(180_000).build()
    }

    private val toggler
        get() = togglerLazy.value

    private fun createToggler(): LocationServiceToggler {
        return LocationServiceToggler(activity)
    }

    // Returns null when the activity is no longer available.
    private fun arePermissionsGranted() : Boolean?{
        val activity = activityRef.get() ?: return null
        // Either fine or coarse access is enough to count as granted.
        return permissions.any {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    private var onLocationFetched: ((location: Location) -> Unit)? = null

    private fun requestPermissions() {
        if (!canRequestPermission) return
        // Does nothing until onCreate has registered the launcher.
        permissionLauncher?.launch(permissions)
    }

    private fun handlePermissionResults(results: Map<String, Boolean>) {
        // One granted permission is enough; an empty result map also counts as granted.
        val isGranted = results.isEmpty() || results.values.any { it }
        if (isGranted) onGrantAccess() else onDenyAccess()
    }

    private fun handleGpsToggle(onLocationFetched: ((location: Location) -> Unit)?, isGpsEnabled: Boolean) {
        if (isGpsEnabled) {
            fetchLocation(onLocationFetched)
            // The fetch is started first; for ECOM_ORDER it runs the granted callback itself.
            if (triggerType != CashInMode.ECOM_ORDER) {
                onPermissionGranted()
            }
        } else {
            onPermissionDenied()
        }
    }

    private fun deliverLocation(location: Location?) {
        if (location != null) {
            onLocationFetched?.invoke(location)
        }
    }

    fun fetchLocation(onLocationFetched: ((location: Location) -> Unit)?) {
        this.onLocationFetched=onLocationFetched
        // Only an explicit false asks for permission; a null result, meaning the activity is gone,
        // falls through to the settings check and the fetch.
        if (arePermissionsGranted() == false) {
            requestPermissions()
            return
        }

        if (!toggler.isLocationEnabled) {
            if (!canRequestPermission) return
            // The toggler keeps only the newest callback; a true result re-enters fetchLocation,
            // which checks the settings again before fetching.
            toggler.checkLocationSettings { isGpsEnabled ->
                handleGpsToggle(onLocationFetched, isGpsEnabled)
            }
            return
        }

        // For ECOM_ORDER the granted callback runs here, before the fix arrives; other modes get
        // it from handleGpsToggle only after the settings dialog was accepted.
        if (triggerType == CashInMode.ECOM_ORDER) {
            onPermissionGranted()
        }

        // Only a success listener is attached, so onLocationFetched hears nothing when the task
        // does not succeed.
        fusedClient.getCurrentLocation(createLocationRequest(), null)
            .addOnSuccessListener { location -> deliverLocation(location) }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Adding the toggler as an observer makes its own onCreate register its settings launcher
        // on the same activity.
        toggler.let {
            owner.lifecycle.addObserver(it)
        }
        // Registration happens during creation because activity result launchers have to be
        // registered before the activity is started.
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { results ->
            handlePermissionResults(results)
        }
    }

    override fun onDenyAccess() {
        // Denial is reported only in ECOM_ORDER mode; in other modes the flow ends without a
        // callback.
        if (triggerType == CashInMode.ECOM_ORDER) {
            onPermissionDenied()
        }
    }

    override fun onGrantAccess() {
        // Re-enters with the stored callback, so the permission check now passes and the flow
        // moves on to the settings check.
        fetchLocation(onLocationFetched)
    }

    fun configure(
        canRequestPermission: Boolean,
        triggerType: CashInMode,
        onPermissionGranted: () -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        // Call this before fetchLocation; until then the mode is APP_OPEN and both callbacks do
        // nothing.
        this.canRequestPermission = canRequestPermission
        this.triggerType = triggerType
        this.onPermissionGranted = onPermissionGranted
        this.onPermissionDenied = onPermissionDenied
    }

    companion object
}
