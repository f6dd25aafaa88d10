package emoney.cashin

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

/**
 * Picking a cash-in method (job 68): the options list every method the eligibility check offers;
 * Instant Plus asks for the retailer's KYC application first, and a bank transfer lists the banks.
 */
@RunWith(RobolectricTestRunner::class)
class CashInOptionsTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theEligibleMethodsAreListedAndEachOpensAfterItsChecks() {
        val options = CashInOptionsViewModelFactory(backend.context).create(CashInOptionsViewModel::class.java)
        options.checkEligibility()
        val methods = await { options.eligibilityResult.value }.getEligibilityList().filter { it.isAvailed }
        assertEquals(
            listOf("Cash collection", "Digital wallet", "Instant Plus", "Payment token", "Card", "Bank transfer"),
            methods.map { it.paymentMethod.displayName }
        )

        val cashPlus = methods.single { it.paymentMethod.type == PaymentMethodType.CASH_PLUS }
        options.handleKycRequirement(cashPlus.kycRequirement, cashPlus.kycVertical, PaymentMethodType.CASH_PLUS)
        val (type, kyc) = await { options.paymentMethodKycStatus.value }
        assertEquals(PaymentMethodType.CASH_PLUS, type)
        assertNull(kyc.application)
        assertEquals("REQUIRED_NEW", options.resolveKycState(cashPlus.kycRequirement, "new")?.name)

        options.loadAvailableBanks()
        assertEquals(listOf("CIB", "NBE"), await { options.subPaymentMethods.value }.map { it.name })
    }
}
