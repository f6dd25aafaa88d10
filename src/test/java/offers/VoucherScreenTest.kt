package offers

import androidx.compose.ui.platform.ComposeView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentVoucherCouponBinding
import com.velrerel.homemodule.databinding.LayoutCouponConfirmationDialogBinding
import com.velrerel.homemodule.platform.view.voucher.VoucherConfirmationDialog
import com.velrerel.homemodule.platform.view.voucher.VoucherFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 51 from the More menu (opened at its link: the tab bar that opens it is not in the tree): the
 * vouchers row shows as the backend stand-in's remote config turns vouchers on and opens the voucher
 * screen; Apply stays off for a code shorter than the configured length, and a code typed and applied
 * is redeemed by the backend stand-in, the confirmation saying what went into the wallet.
 */
@RunWith(RobolectricTestRunner::class)
class VoucherScreenTest {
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

    @Test
    fun anAppliedCodeIsConfirmedWithItsAmount() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://menuFragment".toUri())
        val menu = { host(activity).childFragmentManager.fragments.lastOrNull()?.view?.findViewById<ComposeView>(com.velrerel.profile.R.id.composeView) }
        waitUntil(activity) { "Vouchers" in texts(menu()) }
        tap(menu(), "Vouchers")
        val screen = { host(activity).childFragmentManager.fragments.lastOrNull() as? VoucherFragment }
        waitUntil(activity) { screen()?.view != null }

        val binding = screen()!!.getBinding<FragmentVoucherCouponBinding>()
        binding.couponInput.setText("VCH12")
        assertFalse(binding.applyButton.isEnabled)
        binding.couponInput.setText("VCH123")
        assertTrue(binding.applyButton.isEnabled)
        binding.applyButton.performClick()
        val dialog = {
            (activity as FragmentActivity).supportFragmentManager.fragments
                .filterIsInstance<VoucherConfirmationDialog>().firstOrNull()
        }
        waitUntil(activity) { dialog()?.view != null }

        assertEquals(
            "50 EGP were added to your wallet.",
            dialog()!!.getBinding<LayoutCouponConfirmationDialogBinding>().messageText.text.toString()
        )
    }
}
