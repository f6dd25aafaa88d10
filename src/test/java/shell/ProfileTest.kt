package shell

import android.widget.TextView
import backend.BackendStandIn
import com.velrerel.profile.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 89: the profile. The signed-in app opens it from the More menu's Settings row; the profile shows the
 * retailer the backend stand-in knows, and its button opens the store details.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun profileShowsTheRetailerAndOpensStoreDetails() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        openFromMore(activity, "Settings")
        // The profile's texts fill only after the backend answers, so an empty name means the data
        // has not arrived yet. The safe calls give false while the view does not exist.
        waitUntil(activity) { activity.findViewById<TextView>(R.id.tv_profile_name)?.text?.isNotEmpty() == true }

        assertEquals("Ahmed Ali", activity.findViewById<TextView>(R.id.tv_profile_name).text.toString())
        assertEquals("Ali Market", activity.findViewById<TextView>(R.id.tv_profile_market_name).text.toString())
        // This is the same number the setup signed in with.
        assertEquals("01012345678", activity.findViewById<TextView>(R.id.tv_profile_phone).text.toString())

        activity.findViewById<android.view.View>(R.id.btn_profile).performClick()
        // Waiting for a non-empty district covers both steps: the navigation and the arrival of
        // the details' data.
        waitUntil(activity) { activity.findViewById<TextView>(R.id.tv_details_district)?.text?.isNotEmpty() == true }
        // The destination id comes from the app module's R, not the profile module's R imported
        // above.
        assertEquals(com.velrerel.velrerel.R.id.profileDetailsFragment, activity.navController().currentDestination?.id)
        assertEquals("Nasr City", activity.findViewById<TextView>(R.id.tv_details_district).text.toString())
    }
}
