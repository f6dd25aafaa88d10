/*
 * Drives the NFC onboarding through the real home screen under Robolectric, against the server of
 * the EMoneyBackend rule. It checks nav destinations, the server's onboarding record and the
 * platform NFC state. NFC is set through Robolectric shadows: first the feature exists but the
 * adapter is off, then the adapter is turned on and the same tap path is run again by a local
 * helper. The server's onboarding details act as shared state: present before the first pass and
 * null after it.
 */
package emoney.onboarding

import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding.NfcOnboardingDialog
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel
import emoney.home.EMoneyHomeScreens
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shell.find
import shell.tap
import shell.waitUntil
import start.StartApp

/**
 * The NFC onboarding, from the e-money home by taps: the prepaid electricity card (a service that
 * needs NFC) opens NfcOnboardingDialog, which tells the server the retailer has seen it; its
 * button opens that service: with NFC off the home shows the NFC popup instead, with NFC on the
 * service's billers open.
 */
@RunWith(RobolectricTestRunner::class)
class NfcOnboardingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * Calls the onboarding API directly and blocks the test thread, so it reads the server's own
     * state rather than anything the UI holds; null means the server no longer offers the NFC
     * onboarding.
     */
    private fun nfcOnboardingOffered() =
        runBlocking { backend.api(GeneralOnBoardingApiInterface::class.java).getGeneralOnBoarding().nfcOnboardingDetails }

    @Test
    fun anNfcServiceOpensTheOnboardingWhoseButtonOpensTheService() {
        // Precondition: a fresh backend must offer the onboarding, or the later null check would
        // prove nothing.
        assertNotNull(nfcOnboardingOffered())
        try {
            // A phone with NFC, switched off.
            shadowOf(backend.context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val host = host(activity)
            // Counts only a dialog whose view exists, so a fragment that is added but not yet
            // created, or already torn down, does not match.
            fun dialog() = host.childFragmentManager.fragments.filterIsInstance<NfcOnboardingDialog>().firstOrNull { it.view != null }
            fun openFromTheOnboarding() {
                EMoneyHomeScreens.tapService(activity, "Prepaid electricity card")
                waitUntil(activity) { dialog() != null }
                // Checks that the dialog was reached through the navigation graph and not only
                // added to the fragment manager.
                assertEquals(R.id.nfcOnboardingDialog, activity.navController().currentDestination?.id)
                tap(dialog()!!.requireView().findViewById<ComposeView>(R.id.composeView), "Charge a card")
            }
            openFromTheOnboarding()
            // Tapping the button reports the onboarding as seen, so the test polls the server
            // until that request has landed.
            waitUntil(activity) { nfcOnboardingOffered() == null }
            assertNull(nfcOnboardingOffered())
            // getLatestDialog may return a dialog that was already closed; takeIf drops it unless
            // it is showing.
            fun popup() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            waitUntil(activity) { popup() != null }
            assertNotNull(find(popup()!!.window!!.decorView, "NFC is off. Turn it on in the settings to read the card."))
            // With NFC off, navigation stays on the host fragment and the service screen is not
            // opened.
            assertEquals(R.id.eMoneyHostFragment, activity.navController().currentDestination?.id)
            popup()!!.dismiss()

            // getDefaultAdapter returns an adapter here because the feature was declared above;
            // enabling it sends the repeated tap path to the service instead of the popup.
            shadowOf(NfcAdapter.getDefaultAdapter(backend.context)).setEnabled(true)
            // The helper again waits for and asserts the onboarding dialog, so the dialog still
            // opens even though the server no longer offers the onboarding.
            openFromTheOnboarding()
            // lastOrNull takes the top fragment; the safe cast gives null while another screen is
            // on top.
            fun screen() = host.childFragmentManager.fragments.lastOrNull() as? ServiceDetailsFragment
            waitUntil(activity) { screen()?.view != null }
            assertEquals(R.id.serviceDetailsFragment, activity.navController().currentDestination?.id)
            // The activity-scoped workflow view model records which service was opened.
            assertEquals("Prepaid electricity card", ViewModelProvider(activity)[EMoneyWorkFlowViewModel::class.java].service?.name)
        } finally {
            StartApp.endProcess()
        }
    }
}
