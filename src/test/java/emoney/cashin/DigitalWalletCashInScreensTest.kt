package emoney.cashin

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import backend.cashIns
import backend.pay
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount.PaymentMethodCashInAmountFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation.DWCashInOperationDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.cashinoperation.DWCashInTimeoutDialogFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.enternumber.EnterUpgNumberBottomSheetFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.finalpage.UpgWalletFinalPageFragment
import com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers.DigitalWalletNumbersFragment
import com.velrerel.emoneymodule.platform.view.pincode.otp.PinOtpFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import shell.find
import shell.touch
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import emoney.home.EMoneyHomeScreens

/**
 * A top-up from the retailer's own wallet (job 70) through its screens: the wallet numbers page
 * opens from the cash-in options (the e-money home's Add balance), a touch on a saved number opens its
 * amount page, the number sheet refuses a number that is not a wallet number, a new number is verified
 * with the code the server texted in the PIN OTP dialog over the sheet, which then opens the amount,
 * 300 is confirmed, the operation runs out of
 * time into the time-out dialog, whose polling sees the wallet app's approval and opens the final page
 * with the balance risen by 300.
 */
@RunWith(RobolectricTestRunner::class)
class DigitalWalletCashInScreensTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun aWalletNumberIsCheckedAndTheApprovedTopUpRaisesTheBalance() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        val retailer = backend.server.state.retailerByMobile(backend.mobile)!!
        backend.server.state.cashIns.wallets[retailer.id] = mutableListOf("01012345678")
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            EMoneyHomeScreens.openCashInOptions(activity)
            waitUntil(activity) { activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.DIGITAL_WALLET) != null }
            activity.window.decorView.findViewWithTag<TextView>(PaymentMethodType.DIGITAL_WALLET).performClick()
            waitUntil(activity) { screen() is DigitalWalletNumbersFragment }
            waitUntil(activity) { (screen() as DigitalWalletNumbersFragment).binding().rvWallets.adapter?.itemCount == 1 }
            // A touch on the saved number picks it: its amount page opens; back, a new number is added.
            StartApp.settle(activity)
            touch(find((screen() as DigitalWalletNumbersFragment).binding().rvWallets, "01012345678")!!)
            waitUntil(activity) { screen() is PaymentMethodCashInAmountFragment }
            assertEquals("01012345678", screen()!!.requireArguments().getString("wallet_number"))
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil(activity) { (screen() as? DigitalWalletNumbersFragment)?.view != null }
            (screen() as DigitalWalletNumbersFragment).binding().tvAddNewNumber.performClick()

            waitUntil(activity) { screen() is EnterUpgNumberBottomSheetFragment }
            val sheet = (screen() as EnterUpgNumberBottomSheetFragment).requireView()
            val number = sheet.findViewById<EditText>(R.id.textInputWalletNumber)
            number.setText("123")
            sheet.findViewById<Button>(R.id.btnConfirm).performClick()
            StartApp.settle(activity)
            assertEquals("Invalid wallet number", sheet.findViewById<TextView>(R.id.tvWalletNumberValidation).text.toString())
            number.setText("01098765432")
            sheet.findViewById<Button>(R.id.btnConfirm).performClick()

            // A new number: the code the server texted is typed into the PIN OTP dialog over the sheet.
            waitUntil(activity) { (screen() as? PinOtpFragment)?.view != null }
            val code = backend.server.state.sentSms.last { it.mobile == backend.mobile }.code
            fun field(view: View): EditText? = view as? EditText
                ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }
            field((screen() as PinOtpFragment).requireView())!!.setText(code)

            waitUntil(activity) { screen() is PaymentMethodCashInAmountFragment }
            val amount = screen() as PaymentMethodCashInAmountFragment
            amount.binding().amountInput.setText("300")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            waitUntil(activity) { amount.binding().confirmText.isEnabled }
            amount.binding().confirmText.performClick()

            waitUntil(activity) { screen() is DWCashInOperationDialogFragment }
            val before = retailer.balance
            val operation = backend.server.state.cashIns.operations.single()
            assertEquals("01098765432" to 300, operation.reference to operation.amount)
            // Unapproved past its time, the operation gives way to the time-out dialog, which says so.
            waitUntil(activity) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); screen() is DWCashInTimeoutDialogFragment }
            assertTrue(find(screen()!!.requireView(), activity.getString(R.string.dw_cashin_timeout_title)) != null)
            backend.server.state.pay(operation, retailer)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            waitUntil(activity) { screen() is UpgWalletFinalPageFragment }
            assertTrue(screen() is UpgWalletFinalPageFragment)
            assertTrue(host.childFragmentManager.fragments.none { it is DWCashInTimeoutDialogFragment })
            assertEquals(before + 300, retailer.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
