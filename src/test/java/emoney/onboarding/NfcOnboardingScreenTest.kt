package emoney.onboarding

import android.net.Uri
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.core.data.remote.onboarding.GeneralOnBoardingApiInterface
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragment
import com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding.NfcOnboardingDialog
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The NFC onboarding (job 57): on the e-money home a service that needs NFC (the prepaid
 * electricity card) tapped opens NfcOnboardingDialog for it, and the dialog tells the server the
 * retailer has seen it, so the server stops offering it.
 */
@RunWith(RobolectricTestRunner::class)
class NfcOnboardingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun nfcOnboardingOffered() =
        runBlocking { backend.api(GeneralOnBoardingApiInterface::class.java).getGeneralOnBoarding().nfcOnboardingDetails }

    @Test
    fun anNfcServiceOpensTheOnboardingWhichTheServerThenMarksSeen() {
        assertNotNull(nfcOnboardingOffered())
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            fun home() = host.childFragmentManager.fragments.filterIsInstance<EMoneyHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<EMoneyMainFragment>()?.firstOrNull { it.view != null }
            fun nfcService() = home()?.viewModel()?.servicesCategories?.value?.flatMap { it.services }?.firstOrNull { it.name == "Prepaid electricity card" }
            waitUntil(activity) { nfcService() != null }
            home()!!.onServiceClicked(nfcService()!!)
            fun dialog() = host.childFragmentManager.fragments.filterIsInstance<NfcOnboardingDialog>().firstOrNull { it.view != null }
            waitUntil(activity) { dialog() != null }
            assertEquals(R.id.nfcOnboardingDialog, activity.navController().currentDestination?.id)
            assertEquals(3, dialog()!!.navArgs.serviceId)
            waitUntil(activity) { nfcOnboardingOffered() == null }
            assertNull(nfcOnboardingOffered())
        } finally {
            StartApp.endProcess()
        }
    }
}
