/*
 * Pays a loan from the retailer's digital wallet through the screens. The compose loans page's Pay
 * opens the wallet form, whose two text fields are filled through Compose SetText actions before
 * Next submits it. A short wallet number keeps the form on screen; the full one reaches the
 * preview, whose Confirm opens the operation dialog. The test then marks the payment approved in
 * the backend state and advances the main looper's clock so the dialog can see it and open the
 * final page. Another screen test checks that spaces round the number are trimmed, and a plain
 * test round-trips a validation through Java serialization.
 */
package emoney.loans

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.prefs.shared.PreferencesImpl
import auth.AuthScreens.host
import backend.approveWalletLoanPayments
import backend.walletLoanPayers
import com.velrerel.basemodule.models.emoney.response.DWLoanPaymentInitResponse
import com.velrerel.basemodule.models.emoney.response.DigitalPaymentLoanValidation
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation.DWLoansOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails.DigitalWalletLoanInputFragment
import com.velrerel.emoneymodule.platform.view.loanpaymentpreview.LoanPaymentPreviewFragment
import com.velrerel.emoneymodule.platform.view.loans.LoansFragmentV2
import com.velrerel.emoneymodule.platform.view.loans.finalpage.LoanPaymentFinalPageFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.time.Duration
import shell.nodes
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * A loan paid from the retailer's digital wallet (job 75): the credit page's Pay opens the wallet
 * form, a wallet number that does not fit the server's pattern is flagged, 750 from wallet
 * 01012345678 is previewed and confirmed, and the operation dialog's polling sees the wallet app's
 * approval and opens the final page: 750 less owed, the e-money balance untouched.
 */
@RunWith(RobolectricTestRunner::class)
class WalletLoanPaymentTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /** Types [text] into the form's [index]th field (0: the wallet number, 1: the amount). */
    private fun type(view: ComposeView, index: Int, text: String) =
        nodes(view).filter { it.config.getOrNull(SemanticsActions.SetText) != null }[index]
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    @Test
    fun aWalletPaymentIsFlaggedUntilTheNumberFitsAndSettlesTheLoansOnceApproved() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        // Looked up after signIn so its id can be registered; the balance asserted at the end is
        // read from this same object.
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        // The id is added to walletLoanPayers before the app is launched.
        backend.server.state.walletLoanPayers += retailer.id
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            // Set before the loans page is first opened, so Pay appears without the pop and reopen
            // the other loans test needs.
            PreferencesImpl.create(activity).putBoolean("emoney_pay_credit_enabled", true)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://loansFragmentV2/home"))
            waitUntil(activity) { (screen() as? LoansFragmentV2)?.view != null }
            val page = (screen() as LoansFragmentV2).binding().composeView
            // Waits for a node whose Text list holds exactly Pay, so tap is not called before the
            // button is composed.
            waitUntil(activity) { nodes(page).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Pay" } } }
            tap(page, "Pay")

            waitUntil(activity) { (screen() as? DigitalWalletLoanInputFragment)?.view != null }
            val form = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
            // Two SetText nodes are expected: index 0 the wallet number and index 1 the amount,
            // the indexes type relies on.
            waitUntil(activity) { nodes(form).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
            // 0101 does not fit the server's wallet pattern, so after Next the form must still be
            // on top.
            type(form, 0, "0101")
            type(form, 1, "750")
            StartApp.settle(activity)
            tap(form, "Next")
            StartApp.settle(activity)
            assertTrue(screen() is DigitalWalletLoanInputFragment)
            // Only the number is retyped; the 750 stays in the amount field from before.
            type(form, 0, "01012345678")
            StartApp.settle(activity)
            tap(form, "Next")

            waitUntil(activity) { (screen() as? LoanPaymentPreviewFragment)?.view != null }
            StartApp.settle(activity)
            screen()!!.requireView().findViewById<View>(R.id.previewConfirmButton).performClick()
            // The operation dialog is itself the host's last child here, so screen() matches it.
            waitUntil(activity) { screen() is DWLoansOperationDialogFragment }
            // Approval is set only after the dialog shows, so it must be found by the dialog's
            // later polling rather than by the first request.
            backend.server.state.approveWalletLoanPayments(retailer.id)
            // Advances the Robolectric main looper by six seconds so delayed work posted to it
            // runs without waiting in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            waitUntil(activity) { (screen() as? LoanPaymentFinalPageFragment)?.view != null }
            val paid = (screen() as LoanPaymentFinalPageFragment).getHistoryDetails()
            assertEquals(750.0, paid.outstandingAmount!!, 0.001)
            // Worked numbers: the 750 goes from the wallet, so the final page reports 750 while
            // the e-money balance stays at its starting 2,500.
            assertEquals(2500.0, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }

    /** A validation the server sends with a pending wallet payment is serialized with that payment. */
    @Test
    fun aValidationWithAPendingPaymentIsSerializedWhole() {
        // The nested pending payment makes the check cover the inner object's serialization as
        // well as the outer one's.
        val pending = DWLoanPaymentInitResponse(41, 120, 90, 30, true)
        val validation = DigitalPaymentLoanValidation(1500.0, 500.0, "01012345678", null, null,
            "WALLET", "Wallet", pending, "EGP")
        // Writes with ObjectOutputStream inside use, so the stream is closed and flushed into the
        // byte array before toByteArray reads it.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(validation) } }.toByteArray()
        // A non-Serializable field throws during the write above; a field that changes on the way
        // fails this equality, which relies on the classes' equals.
        assertEquals(validation, ObjectInputStream(bytes.inputStream()).readObject())
    }

    /** A wallet number typed with spaces round it passes the check and is previewed without them. */
    @Test
    fun aWalletNumberTypedWithSpacesIsPreviewedWithoutThem() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        backend.server.state.walletLoanPayers += backend.server.state.retailerByMobile(backend.mobile)!!.id
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            PreferencesImpl.create(activity).putBoolean("emoney_pay_credit_enabled", true)
            val host = host(activity)
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://loansFragmentV2/home"))
            waitUntil(activity) { (screen() as? LoansFragmentV2)?.view != null }
            val page = (screen() as LoansFragmentV2).binding().composeView
            waitUntil(activity) { nodes(page).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Pay" } } }
            tap(page, "Pay")

            waitUntil(activity) { (screen() as? DigitalWalletLoanInputFragment)?.view != null }
            val form = screen()!!.requireView().findViewById<ComposeView>(R.id.composeView)
            waitUntil(activity) { nodes(form).count { it.config.getOrNull(SemanticsActions.SetText) != null } == 2 }
            // Spaces on both sides of the number; the preview must receive the digits alone.
            type(form, 0, " 01012345678 ")
            type(form, 1, "750")
            StartApp.settle(activity)
            tap(form, "Next")

            waitUntil(activity) { (screen() as? LoanPaymentPreviewFragment)?.view != null }
            // Reads the argument the preview fragment was opened with, so the trim is checked at
            // the handoff, not in displayed text.
            assertEquals("01012345678", screen()!!.requireArguments().getString("wallet_number"))
        } finally {
            StartApp.endProcess()
        }
    }
}
