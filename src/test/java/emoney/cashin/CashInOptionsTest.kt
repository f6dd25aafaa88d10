package emoney.cashin

import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodType
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModel
import com.velrerel.emoneymodule.platform.view.cashin.options.CashInOptionsViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Picking a cash-in method (job 68): myApp://eMoneyCashInOptionsFragment lists every method the
 * eligibility check offers; Instant Plus asks for the retailer's KYC application first, and a bank
 * transfer lists the banks.
 */
@RunWith(RobolectricTestRunner::class)
class CashInOptionsTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun addBalanceListsTheEligibleMethods() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment.create(com.velrerel.emoneymodule.R.xml.nav_emoney)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        host.navController.navigate(Uri.parse("myApp://eMoneyCashInOptionsFragment"))

        val list = { host.childFragmentManager.primaryNavigationFragment?.view as? ViewGroup }
        val rows = await { list()?.takeIf { it.childCount > 0 } }
        assertEquals(
            listOf("Cash collection", "Digital wallet", "Instant Plus", "Payment token", "Card", "Bank transfer"),
            (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        )
    }

    @Test
    fun instantPlusChecksTheKycApplicationAndABankTransferListsTheBanks() {
        val options = CashInOptionsViewModelFactory(backend.context).create(CashInOptionsViewModel::class.java)
        options.checkEligibility()
        val methods = await { options.eligibilityResult.value }.getEligibilityList().filter { it.isAvailed }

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
