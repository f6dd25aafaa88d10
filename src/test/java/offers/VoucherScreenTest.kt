package offers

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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 51 through the voucher screen (myApp://voucherCouponFragment): a code typed and applied is redeemed
 * by the backend stand-in and the confirmation says what went into the wallet.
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
        host(activity).navController.navigate("myApp://voucherCouponFragment".toUri())
        val screen = { host(activity).childFragmentManager.fragments.lastOrNull() as? VoucherFragment }
        waitUntil(activity) { screen()?.view != null }

        val binding = screen()!!.getBinding<FragmentVoucherCouponBinding>()
        binding.couponInput.setText("VCH123")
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
