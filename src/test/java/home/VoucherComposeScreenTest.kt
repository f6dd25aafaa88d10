/*
 * Opens the compose voucher form through the activity's NavHostFragment. It writes the code into
 * the form's couponInput and passes its text to the view model's redeemVoucher, as the form's
 * submit does. It then watches the host's child fragments for the answer. open returns the
 * activity together with a lambda that copies the host's current fragment list, so each test can
 * poll either for the confirmation dialog or for the form's error flag.
 */
package home

import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.voucher.VoucherViewModel
import com.velrerel.homemodule.platform.view.voucher.compose.VoucherConfirmationDialogWithCompose
import com.velrerel.homemodule.platform.view.voucher.compose.VoucherFragmentWithCompose
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The compose voucher form (myApp://voucherCouponFragmentWithCompose): a code the backend stand-in
 * issued is redeemed as the form's submit does, and its confirmation opens with the server's
 * message; a wrong code shows the server's refusal on the form.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherComposeScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun open(code: String): Pair<FragmentActivity, () -> List<androidx.fragment.app.Fragment>> {
        val activity = StartApp.launchMainActivity() as FragmentActivity
        waitForStart(activity)
        // single() requires exactly one NavHostFragment among the activity's fragments and fails
        // on none or several.
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        host.navController.navigate("myApp://voucherCouponFragmentWithCompose".toUri())
        // toList copies the list on each call, so callers filter a snapshot while fragments are
        // being added.
        val fragments = { host.childFragmentManager.fragments.toList() }
        val screen = { fragments().lastOrNull() as? VoucherFragmentWithCompose }
        waitUntil(activity) { screen()?.view != null }
        // The field is set directly, and its text is what the view model receives, so the Compose
        // input is not driven.
        screen()!!.couponInput = TextFieldValue(code)
        screen()!!.getViewModel<VoucherViewModel>().redeemVoucher(couponCode = screen()!!.couponInput.text)
        return activity to fragments
    }

    @Test
    fun aRedeemedCodeIsConfirmed() {
        val (activity, fragments) = open("VCH123")
        // The dialog is searched among all of the host's children, not only the top one.
        val dialog = { fragments().filterIsInstance<VoucherConfirmationDialogWithCompose>().firstOrNull() }
        waitUntil(activity) { dialog()?.view != null }
        // The server's message reaches the dialog as its "message" argument.
        assertEquals("50 EGP were added to your wallet.", dialog()!!.requireArguments().getString("message"))
    }

    @Test
    fun aWrongCodeIsRefusedOnTheForm() {
        val (activity, fragments) = open("WRONG1")
        val screen = { fragments().lastOrNull() as? VoucherFragmentWithCompose }
        // isError turns true once the refusal comes back, and statusMessage then holds its text.
        waitUntil(activity) { screen()?.isError == true }
        assertTrue(screen()!!.statusMessage.isNotBlank())
    }
}
