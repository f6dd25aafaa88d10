/*
 * Starts a new app process and a backend before each test and stops both after it. It walks an
 * agent from the agents' sign-in, through the retailer list and the pick screen, to the commerce
 * home using AuthScreens helpers. It checks that the rows follow the backend's retailers in order.
 * It then checks the backend's lock, the stored login, the token and the stakeholder.
 */
package auth

import app.prefs.AppPreferences
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.openAgentsLogin
import auth.AuthScreens.reach
import auth.AuthScreens.signInAsAgent
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentLoginWithRetailerAsAgentBinding
import com.velrerel.authmodule.databinding.FragmentPickRetailerBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shell.find
import start.StartApp

/**
 * Job 9: an agent signs in, sees the retailers the server holds, picks one and acts for it: the
 * server locks the retailer to the agent, and the home opens in that retailer's session while the
 * agent stays the session's stakeholder.
 */
@RunWith(RobolectricTestRunner::class)
class AgentForRetailerTest {
    private lateinit var backend: BackendStandIn
    /**
     * The phone signInAsAgent types by default, and the key under which the backend records the
     * agent's lock.
     */
    private val agent = "01200000001"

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
    fun theAgentActsForThePickedRetailer() {
        val activity = openAgentsLogin()
        signInAsAgent(activity, "agent-pass")
        reach(activity, "login with retailer")
        val list = binding<FragmentLoginWithRetailerAsAgentBinding>(activity).retailerList
        // Rows appear only after the list loads, so the test waits for at least one.
        StartApp.settle(activity) { list.childCount > 0 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = backend.state.allRetailers().map { it.name }
        // Each row is matched to the first backend name it contains; the rows must be the
        // backend's first names, in its order.
        assertEquals(names.take(rows.size), rows.map { row -> names.first { find(row, it) != null } })

        // Picks the row that shows one particular retailer from the backend's data.
        rows.first { find(it, "Mona Hassan") != null }.performClick()
        reach(activity, "pick retailer")
        binding<FragmentPickRetailerBinding>(activity).loginButton.performClick()
        reach(activity, "commerce home")

        // The backend records retailer 1002 as locked to this agent.
        assertEquals(1002, backend.state.agentLocks[agent])
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        // The stored login is the picked retailer's, not the agent's.
        assertEquals(1002, prefs.getLoginDetails()!!.id)
        // The stored token belongs to the retailer's mobile on the backend.
        assertEquals("01055555555", backend.state.mobileForToken(prefs.getJwtToken()!!))
        val stakeholder = prefs.getStakeholderUser()!!
        assertEquals(agent, stakeholder.phoneNumber)
        // The agent stays the stakeholder, flagged as having picked a retailer.
        assertTrue(stakeholder.isRetailerPicked)
    }
}
