/*
 * Checks the cash-in options in two ways. The first runs the app and reads the rows on the options
 * screen by their method tags. The second uses the options view model alone, built by its factory
 * on the backend context. The view-model test depends on call order: checkEligibility first, then
 * the KYC handling for one eligible method, then the bank list, with each result awaited from its
 * LiveData value.
 */
package emoney.cashin

import android.widget.TextView
import com.velrerel.emoneymodule.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModel
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await
import emoney.home.EMoneyHomeScreens

/**
 * Picking a cash-in method (job 68): the e-money home's Add balance lists every method the
 * eligibility check offers; Instant Plus asks for the retailer's KYC application first, and a bank
 * transfer lists the banks.
 */
@RunWith(RobolectricTestRunner::class)
class CashInOptionsTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun addBalanceListsTheEligibleMethods() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            EMoneyHomeScreens.openCashInOptions(activity)
            // A row is tagged with its method's type.
            val rows = { PaymentMethodType.entries.mapNotNull { activity.window.decorView.findViewWithTag<TextView>(it)?.text?.toString() } }
            waitUntil(activity) { rows().isNotEmpty() }
            // The nav controller's current destination confirms that the rows belong to the
            // options screen.
            assertEquals(R.id.cashInOptionsFragment, activity.navController().currentDestination?.id)
            assertEquals(
                listOf("Cash collection", "Digital wallet", "Instant Plus", "Payment token", "Card", "Bank transfer"),
                rows()
            )
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun instantPlusChecksTheKycApplicationAndABankTransferListsTheBanks() {
        val options = CashInOptionsViewModelFactory(backend.context).create(CashInOptionsViewModel::class.java)
        options.checkEligibility()
        // Only methods marked isAvailed are kept; every later step picks from these.
        val methods = await { options.eligibilityResult.value }.getEligibilityList().filter { it.isAvailed }

        val cashPlus = methods.single { it.paymentMethod.type == PaymentMethodType.CASH_PLUS }
        // Passes the method's own KYC requirement and vertical as returned by the eligibility
        // check.
        options.handleKycRequirement(cashPlus.kycRequirement, cashPlus.kycVertical, PaymentMethodType.CASH_PLUS)
        // The status pairs the method type with its KYC result. Here the retailer has no
        // application on the server, so application is null.
        val (type, kyc) = await { options.paymentMethodKycStatus.value }
        assertEquals(PaymentMethodType.CASH_PLUS, type)
        assertNull(kyc.application)
        // With the eligibility requirement and the state "new", resolveKycState gives
        // REQUIRED_NEW.
        assertEquals("REQUIRED_NEW", options.resolveKycState(cashPlus.kycRequirement, "new")?.name)

        options.loadAvailableBanks()
        // The bank names come from the server, compared in the order they are returned.
        assertEquals(listOf("CIB", "NBE"), await { options.subPaymentMethods.value }.map { it.name })
    }
}
