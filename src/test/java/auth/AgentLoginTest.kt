/*
 * Each test starts a new app process and backend, opens the agents' sign-in pager through
 * AuthScreens and signs in on one of its tabs. typeInto asserts that each field is on screen
 * before typing into it. The agent test first uses a wrong password. It waits until the backend
 * has the login request and the app has settled, then checks that the screen stayed put before
 * signing in correctly. Both tests then check the stored user type, and that the stored token maps
 * to the expected mobile on the backend.
 */
package auth

import app.prefs.AppPreferences
import app.prefs.userType
import auth.AuthScreens.label
import auth.AuthScreens.openAgentsLogin
import auth.AuthScreens.page
import auth.AuthScreens.signInAsAgent
import auth.AuthScreens.reach
import auth.AuthScreens.typeInto
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentLoginAsTelesalesBinding
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.telesaleslogin.TeleSalesLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp

/**
 * Job 8: an agent signs in with phone and password, a tele-sales user through the single sign-on
 * server, each typing into the sign-in's fields; both reach the retailer search. A wrong password
 * keeps the agent on the sign-in tab.
 */
@RunWith(RobolectricTestRunner::class)
class AgentLoginTest {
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
    fun anAgentReachesTheRetailerSearch() {
        val activity = openAgentsLogin()
        signInAsAgent(activity, "wrong")
        // Waits until the refused request has reached the backend, so the check below follows the
        // answer.
        StartApp.settle(activity) { backend.requests.any { "agents/login" in it } }
        // A further settle lets the app handle the refusal before the label is read.
        StartApp.settle(activity)
        assertEquals("agents login", label(activity))

        signInAsAgent(activity, "agent-pass")
        // The same form with the right password leads to the retailer search.
        reach(activity, "login with retailer")

        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        assertEquals("agents", prefs.userType)
        // On the backend, the token belongs to the agent's default phone.
        assertEquals("01200000001", backend.state.mobileForToken(prefs.getJwtToken()!!))
        assertEquals("01200000001", prefs.getStakeholderUser()!!.phoneNumber)
    }

    @Test
    fun aTeleSalesUserSignsInThroughTheSingleSignOn() {
        val activity = openAgentsLogin()
        // Page 1 of the pager is the tele-sales tab; page waits until its view exists.
        val telePage = page<TeleSalesLoginFragment>(activity, 1)
        (telePage.mViewDataBinding as FragmentLoginAsTelesalesBinding).apply {
            typeInto(activity, firstFieldInput, "tele01")
            typeInto(activity, secondFieldInput, "tele-pass")
            loginButton.performClick()
        }
        reach(activity, "login with retailer")
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        assertEquals("telesales", prefs.userType)
        // The tele-sales account maps to its own mobile on the backend.
        assertEquals("01200000002", backend.state.mobileForToken(prefs.getJwtToken()!!))
    }
}
