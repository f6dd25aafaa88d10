/*
 * Signs in as an agent and uses the log-out dialog twice on the retailer search screen: first
 * cancelled, then confirmed. After the cancel, the screen, the stored JWT and the backend's
 * session for that token are unchanged. After confirming, agents login shows, the stored token is
 * empty, the stakeholder user is gone and the backend no longer maps the token.
 */
package shell

import app.prefs.AppPreferences
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.openAgentsLogin
import auth.AuthScreens.reach
import auth.AuthScreens.signInAsAgent
import backend.BackendStandIn
import com.afollestad.materialdialogs.MaterialDialog
import com.velrerel.authmodule.databinding.FragmentLoginWithRetailerAsAgentBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import start.StartApp

/**
 * Log out by taps: on the agents' retailer search the agent taps log out and confirms: the server
 * ends the session, the stored session is cleared and the agents' sign-in shows. Closing the
 * dialog instead keeps the agent signed in.
 */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theAgentLogsOutByTapsAfterClosingTheDialogOnce() {
        val activity = openAgentsLogin()
        signInAsAgent(activity, "agent-pass")
        reach(activity, "login with retailer")
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        // The token is kept so both branches can compare the stored session and the backend's
        // session against it.
        val token = prefs.getJwtToken()!!
        // The newest dialog shown, or null when that dialog is not a MaterialDialog.
        fun dialog() = ShadowDialog.getLatestDialog() as? MaterialDialog
        fun tapLogout() {
            binding<FragmentLoginWithRetailerAsAgentBinding>(activity).logoutButton.performClick()
            // Each tap must bring the dialog up before the test cancels or confirms it.
            waitUntil(activity) { dialog()?.isShowing == true }
        }

        tapLogout()
        // Cancelling dismisses the dialog without choosing either of its actions.
        dialog()!!.cancel()
        StartApp.settle(activity)
        assertEquals("login with retailer", label(activity))
        assertEquals(token, prefs.getJwtToken())
        // The backend still maps the token to the same mobile, so the session was not ended.
        assertEquals("01200000001", backend.state.mobileForToken(token))

        tapLogout()
        // The confirm button is found by its text inside the dialog's button layout.
        find(dialog()!!.view.buttonsLayout!!, "Log out")!!.performClick()
        waitUntil(activity) { label(activity) == "agents login" }

        assertEquals("agents login", label(activity))
        assertEquals("", prefs.getJwtToken())
        assertNull(prefs.getStakeholderUser())
        assertNull(backend.state.mobileForToken(token))
    }
}
