/*
 * Checks two e-money home view models built by their factories against the rule's backend. The
 * host view model fetches the retailer's credit status. The NFC onboarding view model records the
 * onboarding as seen in the server's account state. Both results arrive asynchronously, so each
 * step polls with await instead of reading the value right after the call.
 */
package com.velrerel.emoneymodule

import backend.eMoneyAccount
import com.velrerel.basemodule.base.core.domain.emoney.credit.models.CreditStatus
import com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding.NfcOnboardingViewModel
import com.velrerel.emoneymodule.platform.view.emoneymain.nfconboarding.NfcViewModelFactory
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostViewModel
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** The e-money home (job 57): the host's credit status and the NFC onboarding hint, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class EMoneyHomeTest {
    @get:Rule
    val backend = EMoneyBackend()

    @Test
    fun hostReadsTheCreditStatusAndTheNfcOnboardingIsSeenOnce() {
        val host = EMoneyHostViewModelFactory(backend.context).create(EMoneyHostViewModel::class.java)
        host.fetchCreditStatus()
        // fetchCreditStatus returns nothing, so the status is read from statusEvent once it holds
        // a value.
        val status: CreditStatus = await { host.statusEvent.value }
        assertEquals("NOT_AVAILED", status.status)
        assertFalse(status.isAvailed)

        val nfc = NfcViewModelFactory(backend.context).create(NfcOnboardingViewModel::class.java)
        nfc.markNfcOnboardingSeen()
        // The account is looked up in the server's state by the signed-in mobile. The check
        // therefore reads what the request wrote, not the view model's own state.
        val account = backend.server.state.eMoneyAccount(backend.server.state.retailerByMobile(backend.mobile)!!)
        await { "nfc".takeIf { it in account.seenOnboarding } }
    }
}
