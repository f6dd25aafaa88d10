/*
 * Signs in, sets the registration status to PENDING once start has settled, and deep-links to the
 * waiting screen. It then checks the status text and that the log-out button is hidden. The status
 * is a shared singleton, so the finally block puts it back to APPROVED before ending the process.
 */
package emoney.devices

import android.net.Uri
import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.devices.waitingapprove.WaitingApprovalFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registration.RegistrationManager
import registration.RegistrationStatus
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A device whose e-money registration is still pending (job 81) lands on the waiting-approval
 * screen (myApp://WaitingApprovalFragment, where BaseFragment.navigateToEMoney sends it), which
 * shows the pending status.
 */
@RunWith(RobolectricTestRunner::class)
class WaitingApprovalScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aPendingDeviceSeesItsStatus() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            // Changed only after start has settled and just before the deep link, so the launch
            // itself runs as approved.
            RegistrationManager.status = RegistrationStatus.PENDING
            activity.navController().navigate(Uri.parse("myApp://WaitingApprovalFragment"))
            val host = host(activity)
            // The fragment is matched without checking for a view. Its view is null until created,
            // which the wait below tolerates.
            fun screen() = host.childFragmentManager.fragments.filterIsInstance<WaitingApprovalFragment>().firstOrNull()?.view
            waitUntil(activity) { screen() != null }
            assertEquals("Registration in review", screen()!!.findViewById<TextView>(R.id.tvStatus).text.toString())
            // The log-out button shows in the lite flavor only.
            assertEquals(android.view.View.GONE, screen()!!.findViewById<android.view.View>(R.id.btnLogout).visibility)
        } finally {
            // Restored here because other tests read the same RegistrationManager status.
            RegistrationManager.status = RegistrationStatus.APPROVED
            StartApp.endProcess()
        }
    }
}
