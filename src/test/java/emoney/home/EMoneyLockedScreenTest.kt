package emoney.home

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.databinding.FragmentEMoneyLockedBinding
import com.velrerel.emoneymodule.platform.view.accountlocked.EMoneyLockedFragment
import com.velrerel.velrerel.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The locked e-money account (job 57): from the start, the splash opens the locked screen
 * (myApp://eMoneyLockedFragment) for a locked account; it says so, shows and calls the support number, and
 * "Back to main", like system Back, leaves it for the main flow (the commerce home).
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyLockedScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /** Starts the app for a locked account (retailer 1002's, locked at the server) and waits for the locked screen the splash opens. */
    private fun startLocked(): Pair<MainActivity, () -> EMoneyLockedFragment?> {
        backend.server.state.retailerByMobile(backend.mobile)!!.emoneyStatus = "locked"
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)
        val host = host(activity)
        val locked = { host.childFragmentManager.fragments.filterIsInstance<EMoneyLockedFragment>().firstOrNull { it.view != null } }
        waitUntil(activity) { locked() != null }
        return activity to locked
    }

    /** The screen shown, under any dialog over it. */
    private fun MainActivity.shown() = navController().let { nav ->
        nav.currentDestination?.takeIf { it.navigatorName != "dialog" } ?: nav.previousBackStackEntry?.destination
    }?.id

    @Test
    fun theLockedScreenCallsSupportAndBackToMainOpensTheHome() {
        val (activity, locked) = startLocked()
        val binding = locked()!!.binding() as FragmentEMoneyLockedBinding
        assertEquals("19999", binding.tvErrorMessage.text.toString())
        val root = binding.root as ViewGroup
        val lines = (0 until root.childCount).map { root.getChildAt(it) }.filter { it.isShown }.map { (it as TextView).text.toString() }
        assertEquals("Your e-money account is locked", lines.first())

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
        waitUntil(activity) { locked() == null && activity.shown() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.shown())
    }

    @Test
    fun systemBackOnTheLockedScreenOpensTheHome() {
        val (activity, locked) = startLocked()
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil(activity) { locked() == null && activity.shown() == R.id.homeFragment }
        assertEquals(R.id.homeFragment, activity.shown())
    }

    @After
    fun endProcess() = StartApp.endProcess()
}
