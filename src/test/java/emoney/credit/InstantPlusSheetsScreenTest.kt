package emoney.credit

import android.net.Uri
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.coroutines2.ResponseMapper
import app.mitedex.MiteDexRepoImpl
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import app.util.FormatUtils
import auth.AuthScreens.host
import com.velrerel.basemodule.models.emoney.configurations.BalanceLimitChange
import com.velrerel.basemodule.models.emoney.mitedex.BalanceDetailsResponse
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexApiInterface
import com.velrerel.emoneymodule.core.data.remote.mitedex.MiteDexRemoteDataSrcImpl
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragmentDirections
import com.velrerel.emoneymodule.platform.view.emoneymain.mitedex.limitchange.LimitChangeDialog
import com.velrerel.emoneymodule.platform.view.instantplusdetails.MiteDexDetailsViewModel
import com.velrerel.emoneymodule.platform.view.instantplusdetails.MiteDexViewModelFactory
import com.velrerel.emoneymodule.platform.view.mitedex.balancedetails.MiteDexBalanceDetailsBottomSheet
import com.velrerel.emoneymodule.platform.view.mitedex.collectiondates.MiteDexCollectionDatesBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import emoney.mitedex.MiteDexUseCaseImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.texts
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * The Instant Plus sheets of the e-money home (job 74), opened by its actions: the balance
 * details show the server's limit and balance, Change date opens the collection dates, and a
 * date confirmed there moves the collection on the server; the limit change dialog tells of a
 * raised limit and closes on Confirm.
 */
@RunWith(RobolectricTestRunner::class)
class InstantPlusSheetsScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun balanceDetails(): BalanceDetailsResponse {
        val useCase = MiteDexUseCaseImpl(
            MiteDexRepoImpl(MiteDexRemoteDataSrcImpl(backend.api(MiteDexApiInterface::class.java))),
            CoroutinesProviderImpl(ResponseMapper()),
        )
        var result: CoroutinesHelpers? = null
        useCase.getBalanceDetails { result = it }
        return (await { result } as Success).data as BalanceDetailsResponse
    }

    private fun onTheEMoneyHome(block: (MainActivity, NavHostFragment) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            StartApp.settle(activity)
            block(activity, host(activity))
        } finally {
            StartApp.endProcess()
        }
    }

    private inline fun <reified T : DialogFragment> NavHostFragment.sheet() =
        childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.view != null }

    @Test
    fun theBalanceDetailsChangeDateMovesTheCollectionToNextSunday() {
        val offer = MiteDexViewModelFactory(backend.context).create(MiteDexDetailsViewModel::class.java)
        offer.startMiteDexSubscription()
        await { offer.loading.value?.takeIf { !it } }
        val details = balanceDetails()
        val sunday = details.collectionDates!!.single { it.key == "NEXT_SUNDAY" }.displayName!!

        onTheEMoneyHome { activity, host ->
            activity.navController().navigate(EMoneyMainFragmentDirections.toMiteDexBalanceDetails(details, "collection"))
            waitUntil(activity) { host.sheet<MiteDexBalanceDetailsBottomSheet>()?.let { "Change date" in texts(it.view as ComposeView) } == true }
            val balance = host.sheet<MiteDexBalanceDetailsBottomSheet>()!!.view as ComposeView
            assertTrue(texts(balance).containsAll(listOf("Balance details", "Wallet balance")))

            tap(balance, "Change date")
            waitUntil(activity) { host.sheet<MiteDexCollectionDatesBottomSheet>()?.let { sunday in texts(it.view as ComposeView) } == true }
            val dates = host.sheet<MiteDexCollectionDatesBottomSheet>()!!.view as ComposeView
            tap(dates, sunday)
            StartApp.settle(activity)
            tap(dates, "Confirm")
            waitUntil(activity) { host.sheet<MiteDexCollectionDatesBottomSheet>() == null }
            assertEquals("NEXT_SUNDAY", balanceDetails().collection!!.selectedCollectionDate)
        }
    }

    @Test
    fun theLimitChangeDialogTellsOfARaisedLimitAndClosesOnConfirm() = onTheEMoneyHome { activity, host ->
        activity.navController().navigate(EMoneyMainFragmentDirections.toLimitChangeDialog(BalanceLimitChange(7000.0, true, "EGP")))
        waitUntil(activity) { host.sheet<LimitChangeDialog>()?.view?.let { view -> texts(view.findViewById(com.velrerel.basemodule.R.id.composeView)).any { it.startsWith("Limit increased message") } } == true }
        val page = host.sheet<LimitChangeDialog>()!!.requireView().findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)
        assertTrue(texts(page).any { it.startsWith("Limit increased message " + FormatUtils.formatNumber(7000.0)) })

        tap(page, "Confirm")
        waitUntil(activity) { host.sheet<LimitChangeDialog>() == null }
    }
}
