package auth

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.settings3.OnboardingUtils
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentLandingBinding
import com.velrerel.authmodule.platform.view.landing.LandingFragment
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.StartApp

/**
 * The start (job 1): a first-time user launches the app, the splash routes on through the graph
 * to choose country, whose screen binds through the auth module's data-binding mapper.
 */
@RunWith(RobolectricTestRunner::class)
class SignInFlowTest {
    companion object {
        private lateinit var backend: BackendStandIn

        /** Before the Application is made, so the clients it builds already reach the stand-in. */
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendStandIn.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before
    fun firstStart() {
        OnboardingUtils.enabled = true
    }

    private fun host(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    private fun waitFor(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun aFirstTimeUserPassesTheSplashToChooseCountry() {
        val activity = StartApp.launchMainActivity()
        waitFor { host(activity).navController.currentDestination?.label == "landing" }

        assertEquals("landing", host(activity).navController.currentDestination?.label)
        val screen = host(activity).childFragmentManager.primaryNavigationFragment
        assertTrue(screen is LandingFragment)
        // The splash is off the back stack: Back from choose country does not show it again.
        assertEquals(null, host(activity).navController.previousBackStackEntry)
        assertTrue((screen as LandingFragment).binding is FragmentLandingBinding)
    }
}
