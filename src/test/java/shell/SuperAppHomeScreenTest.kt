package shell

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.superapp.view.SuperAppHomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartApp

/**
 * Job 13 on screen: the super-app home, opened at its link, shows the retailer's top tabs over the
 * skeleton's components with the content the backend stand-in sent (the payment services, then
 * the sections).
 */
@RunWith(RobolectricTestRunner::class)
class SuperAppHomeScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01055555555")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull() as? SuperAppHomeFragment

    /** The texts the page shows, in the order of its semantics tree. */
    private fun texts(activity: Activity) = texts(screen(activity)?.view?.findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView))

    @Test
    fun theHomeShowsTheTabsOverThePaymentServicesAndSections() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate(Uri.parse("myApp://superAppHomeFragment"))
        waitUntil(activity) { texts(activity).containsAll(listOf("Payments", "Mobile top-up", "Sections")) }

        val shown = texts(activity)
        assertEquals(listOf("Home", "Commerce", "Payment"), shown.take(3))
        assertTrue(shown.toString(), shown.indexOf("Payments") < shown.indexOf("Sections"))
        assertTrue(shown.toString(), shown.containsAll(listOf("Mobile top-up", "Electricity bills", "Beverages", "Dairy")))
    }
}
