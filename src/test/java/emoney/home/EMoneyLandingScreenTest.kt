/*
 * Signs in retailer 1002, starts the main activity and opens the landing through its deep link
 * rather than by taps. The hotline number is checked in the footer text. A dial handler is then
 * registered with the shadow package manager so the dial intent can resolve, and the intent the
 * shadow recorded is checked. Last, the action button must finish the activity.
 */
package emoney.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.landing.EMoneyLandingFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The e-money landing (job 57, myApp://eMoneyLandingFragment, where the e-money flow starts over):
 * it shows the e-money hotline, dials it, and its button closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyLandingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theLandingDialsTheHotlineAndItsButtonClosesTheApp() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // Navigating by URI reaches the landing only if the nav graph has a destination with
            // this deep link.
            activity.navController().navigate(Uri.parse("myApp://eMoneyLandingFragment"))
            fun landing() = host.childFragmentManager.fragments.filterIsInstance<EMoneyLandingFragment>().firstOrNull { it.view != null }
            waitUntil(activity) { landing() != null }
            val binding = landing()!!.binding()
            assertEquals("19999", binding.footerText.text.toString())

            // The device has a dialer, as a phone does.
            shadowOf(activity.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:19999")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } },
            )
            // The divider view, not the footer text, is what starts the dial here.
            binding.dividerView.performClick()
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:19999", dial.data.toString())

            // finish() marks the activity as finishing at once, so the check below needs no wait.
            binding.actionButton.performClick()
            assertTrue(activity.isFinishing)
        } finally {
            // In finally, so it runs even when an assertion above fails.
            StartApp.endProcess()
        }
    }
}
