package shell

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.velrerel.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 12: log out. The signed-in app ends the session on the server, clears the stored session
 * and shows sign-in; the old token no longer works.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private lateinit var backend: BackendStandIn
    private lateinit var token: String

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        token = StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun logoutEndsTheSessionAndOpensSignIn() {
        val activity = StartApp.launchMainActivity() as MainActivity
        waitForStart(activity)

        activity.performLogout()
        waitUntil(activity) { activity.navController().currentDestination?.id == R.id.generateCodeFragment }

        assertEquals(R.id.generateCodeFragment, activity.navController().currentDestination?.id)
        val prefs = AppPreferences(activity)
        assertFalse(prefs.isLoggedIn())
        assertEquals("", prefs.jwtToken)
        assertTrue(backend.state.mobileForToken(token) == null)
    }
}
