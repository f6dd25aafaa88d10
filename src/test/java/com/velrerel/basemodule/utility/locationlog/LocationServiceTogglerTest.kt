/*
 * Builds a bare activity, attaches the toggler as a lifecycle observer, and turns off both
 * location providers. It then asks for the location settings and answers the recorded dialog
 * request with OK. The callback is expected to run once, with true.
 */
package com.velrerel.basemodule.utility.locationlog

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * With location off, the toggler shows the system settings dialog through the activity-result launcher it
 * registered when the activity was created, and reports location as on when the user comes back with OK.
 */
@RunWith(RobolectricTestRunner::class)
class LocationServiceTogglerTest {

    @Test
    fun offLocationOpensTheSettingsDialogAndReportsTheUsersAnswer() {
        // Only created, not started: the toggler is built and observed now because activity-result
        // launchers must be registered before the activity is STARTED.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val activity = controller.get()
        val toggler = LocationServiceToggler(activity)
        activity.lifecycle.addObserver(toggler)
        controller.start().resume()
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS and network are both off, so isLocationEnabled reads false.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        assertFalse(toggler.isLocationEnabled)

        val answers = mutableListOf<Boolean>()
        toggler.checkLocationSettings { answers += it }
        // Runs the queued settings check so the dialog request is made.
        ShadowLooper.idleMainLooper()

        val request = shadowOf(activity).lastIntentSenderRequest
        assertNotNull("the settings dialog was not launched", request)
        // Replays OK for that request's code, as if the user accepted.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        assertEquals(listOf(true), answers)
    }
}
