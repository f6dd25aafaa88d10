/*
 * Drives the app from a signed-in start to the e-money host, then opens the no-connection
 * destination by deep link on top of it. The test finds the Retry control among the Compose
 * semantics nodes and invokes its click action directly. It then checks that the navigation
 * controller lands back on the e-money host. StartApp.endProcess runs in a finally block, so a
 * failed assertion still ends the process before the next test.
 */
package emoney.home

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.nodes
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The no-connection screen (job 57): a call that failed for want of a connection opens
 * myApp://networkConnectionErrorFragment (BaseFragment.retry); its Retry goes back to the screen
 * that opened it.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkConnectionErrorScreenTest {
    /**
     * Held as a JUnit rule so its setup and teardown wrap each test; signIn reads its server and
     * mobile.
     */
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun retryGoesBackToTheScreenThatOpenedIt() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            // The error screen must be pushed on top of the e-money host, because the final
            // assertion expects Retry to return exactly there.
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.eMoneyHostFragment }
            activity.navController().navigate(Uri.parse("myApp://networkConnectionErrorFragment"))
            // Re-queries the whole node tree on each call, so the polls see nodes composed after
            // navigation; it matches the first clickable node whose subtree shows Retry.
            fun retry() = nodes(activity.findViewById<ComposeView>(R.id.composeView)).firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { "Retry" in texts(it) } }
            waitUntil(activity) { retry() != null }

            // Calls the OnClick semantics action instead of simulating a touch; the double-bang
            // fails the test if the node or its action is absent.
            retry()!!.config[SemanticsActions.OnClick].action!!.invoke()
            // Waits only for leaving the error screen; the next line then names where it went, so
            // a wrong target shows as a failed equality.
            waitUntil(activity) { activity.navController().currentDestination?.id != R.id.networkConnectionErrorFragment }
            assertEquals(R.id.eMoneyHostFragment, activity.navController().currentDestination?.id)
        } finally {
            StartApp.endProcess()
        }
    }
}
