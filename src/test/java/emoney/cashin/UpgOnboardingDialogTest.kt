/*
 * Opens the onboarding dialog by deep link through the main activity's nav controller, checks that
 * it cannot be cancelled, clicks its dismiss button and reads the stored flag. The dialog is found
 * by type among the nav host's child fragments, so the lookup returns null once the dialog has
 * been removed.
 */
package emoney.cashin

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.prefs.shared.PreferencesImpl
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.platform.view.dialog.UPGOnboardingDialog
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The e-money home's wallet top-up onboarding (myApp://upgOnboardingDialog): back does not close
 * it; its dismiss button closes it and the activity stores the onboarding as seen.
 */
@RunWith(RobolectricTestRunner::class)
class UpgOnboardingDialogTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun dismissClosesTheOnboardingAndStoresItSeen() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            // firstOrNull makes dialog() null after dismissal, which the wait for its closing
            // relies on.
            fun dialog() = host.childFragmentManager.fragments.filterIsInstance<UPGOnboardingDialog>().firstOrNull()
            activity.navController().navigate(Uri.parse("myApp://upgOnboardingDialog"))
            waitUntil(activity) { dialog()?.view != null }
            // isCancelable being false is the property that keeps back from closing the dialog.
            assertFalse(dialog()!!.isCancelable)

            // getBinding is generic, so the binding type is given explicitly to reach
            // dismissButton.
            dialog()!!.getBinding<com.velrerel.emoneymodule.databinding.DialogUpgHomeOnboardingBinding>().dismissButton.performClick()
            waitUntil(activity) { dialog() == null }
            // The flag is read with a default of false, so a missing key fails the assertion.
            assertTrue(PreferencesImpl.create(activity).getBoolean("upg_onboarding_seen", false))
        } finally {
            StartApp.endProcess()
        }
    }
}
