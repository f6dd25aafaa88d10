/*
 * Drives the main activity from sign-in, through a deep link to the prepaid card service, to the
 * card reading error screen and its hint sheet. Each screen is found as the nav host's last child
 * fragment. Because the read fails, the flow lands on DrataZaErrorFragment, and its arguments are
 * checked for the card reading title and a retry action. The hint chip in its Compose content is
 * then clicked through semantics, which must open NfcInfoBottomSheet.
 */
package emoney.cards

import android.net.Uri
import androidx.fragment.app.Fragment
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.DrataZaErrorFragment
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.DrataZaErrorFragmentArgs
import com.velrerel.emoneymodule.platform.view.electricity.readingerror.ErrorActionType2
import com.velrerel.emoneymodule.platform.view.servicedetails.ServiceDetailsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.velrerel.emoneymodule.platform.view.electricity.nfcinfo.NfcInfoBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.all
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 64 from the start: the prepaid card service's one biller opens its card scheme, whose reading
 * screen starts the vendor's NFC read; the vendor licence stand-in refuses, so the read ends on the
 * card reading error screen with a retry, whose hint chip opens the NFC hint sheet.
 */
@RunWith(RobolectricTestRunner::class)
class CardReadingScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aCardReadRefusedByTheVendorLicenceEndsOnTheReadingErrorScreen() {
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            // Returns the nav host's last child fragment, which changes as the flow navigates.
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://serviceDetailsFragment/3"))

            // Waits until the brand list holds exactly its one row before clicking it.
            waitUntil(activity) { (screen() as? ServiceDetailsFragment)?.binding()?.brandsList?.childCount == 1 }
            (screen() as ServiceDetailsFragment).binding().brandsList.getChildAt(0).performClick()

            waitUntil(activity) { screen() is DrataZaErrorFragment }
            // The error details come from the fragment's navigation arguments, not from its view.
            val details = DrataZaErrorFragmentArgs.fromBundle((screen() as DrataZaErrorFragment).requireArguments()).details
            assertEquals(activity.getString(R.string.card_reading_error_title), details.message)
            assertEquals(ErrorActionType2.RETRY_READ, details.actionType)

            // The error screen's hint chip opens the NFC hint sheet.
            val errorView = (screen() as DrataZaErrorFragment).binding().composeView
            // Searches every semantics owner's unmerged tree for a clickable node with a
            // descendant whose text is the NFC hint string, then invokes its click. first throws
            // if no node matches.
            errorView.semanticsOwners.flatMap { all(it.unmergedRootSemanticsNode) }.first { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null && all(node).any { child ->
                    child.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.card_reading_nfc_hint) } }
            }.config[SemanticsActions.OnClick].action!!.invoke()
            waitUntil(activity) { screen() is NfcInfoBottomSheet }
            assertTrue(screen() is NfcInfoBottomSheet)
        } finally {
            // Runs even when an assertion fails, so the process is always ended.
            StartApp.endProcess()
        }
    }
}
