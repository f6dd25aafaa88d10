package emoney.credit

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.view.MotionEvent
import app.ids.StringIds
import app.res.DimenRes
import com.velrerel.emoneymodule.platform.view.mitedex.welcome.MiteDexWelcomeFragment
import emoney.home.EMoneyHomeScreens
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import shell.nodes
import shell.texts
import shell.tap
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Instant Plus from the e-money home's cards: a retailer offered it opts in from the opt-in card,
 * the Instant Plus card then shows the balance and what is owed, its Details open the balance
 * details, whose Change date opens the collection dates; an unchanged date sends nothing, and a
 * date confirmed there moves the collection on the server, and the details, opened anew, and the card
 * show the new date. The limit change dialog (the home's
 * action) tells of a raised limit and closes on Confirm.
 */
// Native graphics, as StartApp: under the legacy graphics the home's Instant Plus card, a compose
// view in the services list's first row, showed no texts. A phone's width, as the card is drawn for.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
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
    fun theHomesCardsOptInShowTheBalanceAndMoveTheCollectionToNextSunday() {
        val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
        try {
            val host = host(activity)
            fun home() = EMoneyHomeScreens.home(activity)
            fun optInCard() = home()?.view?.findViewById<ComposeView>(com.velrerel.emoneymodule.R.id.emoneyMiteDexOptInView)
            fun card() = home()?.binding()?.servicesRecyclerView?.findViewById<ComposeView>(com.velrerel.emoneymodule.R.id.miteDexStatusView)

            // Offered Instant Plus, the retailer sees its opt-in card, subscribes and starts.
            val offer = activity.getString(StringIds.optInMessage)
            waitUntil(activity) { optInCard()?.isShown == true && offer in texts(optInCard()) }
            assertEquals(null, card())
            tap(optInCard(), offer)
            waitUntil(activity) { activity.navController().currentDestination?.id == com.velrerel.emoneymodule.R.id.miteDexDetailsFragment }
            subscribe(activity)
            fun welcome() = host.childFragmentManager.fragments.filterIsInstance<MiteDexWelcomeFragment>().firstOrNull()?.view
                ?.findViewById<ComposeView>(com.velrerel.emoneymodule.R.id.composeView)
            // Start now works once the welcome's animation has run (about two seconds).
            waitUntil(activity) { "Start now" in texts(welcome()) }
            waitUntil(activity) {
                welcome() == null || run { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); tap(welcome(), "Start now"); false }
            }

            // Back home, the Instant Plus card shows the balance and what is owed.
            val shown = listOf("Outstanding amount", FormatUtils.formatNumber(2500.0))
            waitUntil(activity) { texts(card()).containsAll(shown) }
            assertTrue(texts(card()).toString(), texts(card()).containsAll(shown))
            // The amount owed reads on one line.
            val owed = nodes(card()).single { it.config.getOrNull(SemanticsProperties.TestTag) == "outstanding_amount" }
            val owedLayout = mutableListOf<TextLayoutResult>().also { owed.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }
            assertEquals(1, owedLayout.single().lineCount)
            assertTrue(optInCard()?.isShown != true)

            // Details opens the balance details; Confirm on the unchanged date sends nothing.
            val sunday = balanceDetails().collectionDates!!.single { it.key == "NEXT_SUNDAY" }.displayName!!
            fun balance() = host.sheet<MiteDexBalanceDetailsBottomSheet>()?.view as ComposeView?
            fun dates() = host.sheet<MiteDexCollectionDatesBottomSheet>()?.view as ComposeView?
            tap(card(), "Details")
            waitUntil(activity) { "Change date" in texts(balance()) }
            assertTrue(texts(balance()).containsAll(listOf("Balance details", "Wallet balance")))
            tap(balance(), "Change date")
            waitUntil(activity) { sunday in texts(dates()) }
            tap(dates(), "Confirm")
            waitUntil(activity) { dates() == null }
            assertEquals("TOMORROW", balanceDetails().collection!!.selectedCollectionDate)

            tap(balance(), "Change date")
            waitUntil(activity) { sunday in texts(dates()) }
            tap(dates(), sunday)
            StartApp.settle(activity)
            tap(dates(), "Confirm")
            waitUntil(activity) { dates() == null }
            assertEquals("NEXT_SUNDAY", balanceDetails().collection!!.selectedCollectionDate)
            // The balance details open anew and, with the card, say when the collection now falls.
            val moved = balanceDetails().collection!!.message!!
            assertTrue(moved, sunday in moved)
            waitUntil(activity) { moved in texts(balance()) && moved in texts(card()) }
            assertTrue(texts(balance()).toString(), moved in texts(balance()))
            assertTrue(texts(card()).toString(), moved in texts(card()))
            assertEquals(1, host.childFragmentManager.fragments.count { it is MiteDexBalanceDetailsBottomSheet })
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun theLimitChangeDialogTellsOfARaisedLimitAndClosesOnConfirm() = onTheEMoneyHome { activity, host ->
        activity.navController().navigate(EMoneyMainFragmentDirections.toLimitChangeDialog(BalanceLimitChange(7000.0, true, "EGP")))
        waitUntil(activity) { host.sheet<LimitChangeDialog>()?.view?.let { view -> texts(view.findViewById(com.velrerel.basemodule.R.id.composeView)).any { it.startsWith("Your balance limit rose to") } } == true }
        val page = host.sheet<LimitChangeDialog>()!!.requireView().findViewById<ComposeView>(com.velrerel.basemodule.R.id.composeView)
        assertTrue(texts(page).any { it.startsWith("Your balance limit rose to " + FormatUtils.formatNumber(7000.0)) })

        tap(page, "Confirm")
        waitUntil(activity) { host.sheet<LimitChangeDialog>() == null }
    }
}

/** Taps the Instant Plus details' Subscribe, the page's bottom bar (shown once the offer has loaded). */
internal fun subscribe(activity: MainActivity) {
    val page = { activity.findViewById<ComposeView>(com.velrerel.emoneymodule.R.id.composeView) }
    waitUntil(activity) { page() != null && page().height > 0 }
    StartApp.settle(activity)
    val x = page().width / 2f
    val y = page().height - activity.resources.getDimension(DimenRes.bottomButtonPadding) - activity.resources.getDimension(DimenRes.buttonMinHeight) / 2
    val time = SystemClock.uptimeMillis()
    page().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    page().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}
