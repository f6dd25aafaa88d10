package auth

import android.net.Uri
import app.prefs.AppPreferences
import auth.AuthScreens.binding
import auth.AuthScreens.label
import auth.AuthScreens.reach
import backend.BackendStandIn
import com.velrerel.authmodule.databinding.FragmentLoginWithRetailerAsAgentBinding
import com.velrerel.authmodule.databinding.FragmentPickRetailerBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shell.find
import start.StartApp

/**
 * Job 9: a signed-in agent sees the retailers the server holds, picks one, and acts for it: the
 * server locks the retailer to the agent.
 */
@RunWith(RobolectricTestRunner::class)
class AgentForRetailerTest {
    private lateinit var backend: BackendStandIn
    private val agent = "01200000001"

    @Before
    fun start() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, agent, id = 7001)
        AppPreferences(RuntimeEnvironment.getApplication()).setUserType("agents")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun theAgentLocksThePickedRetailer() {
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        AuthScreens.host(activity).navController.navigate(Uri.parse("myApp://loginWithRetailerAsAgentFragment"))
        reach(activity, "login with retailer")
        val list = binding<FragmentLoginWithRetailerAsAgentBinding>(activity).retailerList
        StartApp.settle(activity) { list.childCount > 0 }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        val names = backend.state.allRetailers().map { it.name }
        assertEquals(names.take(rows.size), rows.map { row -> names.first { find(row, it) != null } })

        rows.first { find(it, "Mona Hassan") != null }.performClick()
        reach(activity, "pick retailer")
        binding<FragmentPickRetailerBinding>(activity).loginButton.performClick()
        StartApp.settle(activity) { backend.state.agentLocks[agent] != null && label(activity) != "pick retailer" }

        assertEquals(1002, backend.state.agentLocks[agent])
    }
}
