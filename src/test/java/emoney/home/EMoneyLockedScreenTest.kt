package emoney.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLockedBinding
import com.velrerel.emoneymodule.platform.view.accountlocked.EMoneyLockedFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The locked e-money account (job 57): the screen the e-money flow opens on a locked account
 * (myApp://eMoneyLockedFragment) shows the support number, calls it, and "back to main" pops back
 * past the e-money host it was opened from.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyLockedScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theLockedScreenCallsSupportAndGoesBackToMain() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.eMoneyHostFragment }
            activity.navController().navigate(Uri.parse("myApp://eMoneyLockedFragment"))
            fun locked() = host.childFragmentManager.fragments.filterIsInstance<EMoneyLockedFragment>().firstOrNull { it.view != null }
            waitUntil(activity) { locked() != null }
            val binding = locked()!!.binding() as FragmentEMoneyLockedBinding
            assertEquals("19999", binding.tvErrorMessage.text.toString())

            // The device has a dialer, as a phone does.
            shadowOf(activity.packageManager).addResolveInfoForIntent(
                Intent(Intent.ACTION_DIAL, Uri.parse("tel:19999")),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.dialer"; name = "Dialer" } },
            )
            binding.btnContactSupport.performClick()
            val dial = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_DIAL, dial.action)
            assertEquals("tel:19999", dial.data.toString())

            binding.btnBackToMain.performClick()
            waitUntil(activity) { locked() == null }
            // Popped with the e-money host it was opened from, down to the app's own root (this
            // retailer's app starts on the e-money host).
            assertEquals(R.id.eMoneyHostFragment, activity.navController().currentDestination?.id)
            assertNull(activity.navController().previousBackStackEntry)
        } finally {
            StartApp.endProcess()
        }
    }
}
