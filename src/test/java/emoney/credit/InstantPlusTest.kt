/*
 * Checks the opt-in offer and the move of the collection date against the test backend. The view
 * models are driven either directly or through the main activity. Server state is read back after
 * each step through balanceDetails, which builds a fresh use case over the backend's API. One test
 * opts in and then pays to move the collection. One opts in twice. One subscribes from the details
 * screen. Every test that launches the app ends the process in a finally block.
 */
package emoney.credit

import app.coroutines2.ResponseMapper
import app.mitedex.MiteDexRepoImpl
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexApiInterface
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.instantplusdetails.MiteDexDetailsViewModel
import com.velrerel.emoneymodule.platform.view.instantplusdetails.MiteDexViewModelFactory
import com.velrerel.emoneymodule.platform.view.mitedex.collectiondates.MiteDexCollectionDatesViewModel
import com.velrerel.emoneymodule.platform.view.mitedex.collectiondates.MiteDexCollectionDatesViewModelFactory
import emoney.mitedex.MiteDexUseCaseImpl
import androidx.core.os.bundleOf
import com.velrerel.emoneymodule.R
import com.velrerel.velrerel.platform.view.main.MainActivity
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Instant Plus (job 74): the retailer sees the offer, opts in, and moves its collection to next
 * Sunday; the balance details then carry that date and its cost in what is owed. The screens'
 * view models are built by their own factories.
 */
@RunWith(RobolectricTestRunner::class)
class InstantPlusTest {
    /**
     * The rule gives each test its own backend for this mobile number. Its api, context and server
     * are what the view models, the use case and StartApp are wired to.
     */
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    /**
     * A new remote source, repo and use case is built on every call, so the before and after reads
     * at the two call sites each reflect the server's state at that moment.
     */
    private fun balanceDetails(): BalanceDetailsResponse {
        val useCase = MiteDexUseCaseImpl(
            MiteDexRepoImpl(MiteDexRemoteDataSrcImpl(backend.api(MiteDexApiInterface::class.java))),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        // Stays null until the use case's callback fires, which is the condition the await below
        // waits on.
        var result: CoroutinesHelpers? = null
        useCase.getBalanceDetails { result = it }
        // If the call did not end in Success, the cast throws right here and the test fails at the
        // read rather than at a later assertion.
        return (await { result } as Success).data as BalanceDetailsResponse
    }

    @Test
    fun optingInThenMovingTheCollectionToNextSunday() {
        val offer = MiteDexViewModelFactory(backend.context).create(MiteDexDetailsViewModel::class.java)
        offer.loadTorreLio()
        // The offer's limit must reach the view model before subscribing. The same 5000 is later
        // expected as the welcome screen's argument.
        assertEquals(5000, await { offer.responseEvent.value }.maxAmount)
        offer.startMiteDexSubscription()
        // takeIf turns both true and null into null and keeps only false. The await therefore ends
        // only once loading has settled to false.
        await { offer.loading.value?.takeIf { !it } }
        assertNull(offer.errorLiveData.value)

        val before = balanceDetails()
        // Right after opting in the collection is still on TOMORROW, the baseline the move is
        // measured against.
        assertEquals("TOMORROW", before.collection!!.selectedCollectionDate)
        val dates = MiteDexCollectionDatesViewModelFactory(backend.context).create(MiteDexCollectionDatesViewModel::class.java)
        // At least one offered date must carry a cost, otherwise the outstanding-amount check at
        // the end would prove nothing.
        assertTrue(dates.hasAnyCost(before.collectionDates!!))
        dates.setSelection("EVENING", "NEXT_SUNDAY", before.collection!!.collectionOrderId!!)
        // The cost is set by hand after setSelection. The final check adds exactly this 5.0 to the
        // earlier outstanding amount.
        dates.selectedCost = 5.0
        dates.submit()
        await { dates.loading.value?.takeIf { !it } }
        assertNull(dates.errorLiveData.value)

        val after = balanceDetails()
        assertEquals("NEXT_SUNDAY", after.collection!!.selectedCollectionDate)
        assertEquals("EVENING", after.collection!!.selectedCollectionOptionDate)
        // The move must add its cost to what is owed. For example, 120.0 before must become 125.0
        // after, within 0.001 to allow for double rounding.
        assertEquals(before.outStandingAmount!! + 5.0, after.outStandingAmount!!, 0.001)
    }

    @Test
    fun aRetailerAlreadyInInstantPlusIsToldSoAndCannotOptInTwice() {
        val offer = MiteDexViewModelFactory(backend.context).create(MiteDexDetailsViewModel::class.java)
        // Subscribing before loading the details makes the later load see an account that is
        // already active.
        offer.startMiteDexSubscription()
        await { offer.loading.value?.takeIf { !it } }
        offer.loadTorreLio()
        assertEquals(true, await { offer.miteDexActive.value })
        // For an active account the details load also raises detailsErrorLiveData, alongside
        // miteDexActive.
        assertEquals(true, offer.detailsErrorLiveData.value)
        // A second subscription attempt must leave the account active; the flag is checked again
        // once loading has settled.
        offer.startMiteDexSubscription()
        await { offer.loading.value?.takeIf { !it } }
        assertEquals(true, offer.miteDexActive.value)
    }

    @Test
    fun subscribingOnTheDetailsScreenOptsInAndOpensTheWelcome() {
        // Sign-in must happen before launching, so the activity starts as this retailer.
        StartApp.signIn(backend.server, backend.mobile)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(R.id.miteDexDetailsFragment, bundleOf("source" to "emoney_home"))
            subscribe(activity)

            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.miteDexWelcomeFragment }
            assertEquals(R.id.miteDexWelcomeFragment, activity.navController().currentDestination?.id)
            // The welcome destination receives the offer's limit as its maxLimitAmount argument.
            assertEquals(5000, activity.navController().currentBackStackEntry!!.arguments!!.getInt("maxLimitAmount"))
            // Opting in through the screen alone leaves the collection date unchanged.
            assertEquals("TOMORROW", balanceDetails().collection!!.selectedCollectionDate)
        } finally {
            // Ending the process in finally tears down the launched app even when an assertion
            // above fails.
            StartApp.endProcess()
        }
    }
}
