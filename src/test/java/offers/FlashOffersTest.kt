package offers

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import com.velrerel.offermodule.R
import com.velrerel.offermodule.platform.view.offers.details.OfferDetailsFragment
import com.velrerel.offermodule.platform.view.offers.listing.FlashOffersFragment
import android.view.View
import com.velrerel.homemodule.R as HomeR
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.HomeOffersBannerAdapter
import com.velrerel.homemodule.platform.view.home.sections.offersbanner.OffersBannerContentAdapter
import home.HomeTaps
import shell.waitUntil
import start.StartApp
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.offermodule.platform.view.offers.listing.FlashOfferViewModelFactory
import com.velrerel.offermodule.platform.view.offers.listing.FlashOffersViewModel
import app.offer.view.OfferCriteriaBinder
import elvoro.OfferProductType
import elvoro.OfferRuleCriteria
import elvoro.RuleItem2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.velrerel.offermodule.platform.view.custom.customcountdownview.CustomCountDownView
import start.await

/**
 * Flash offers (job 48): the running offers a page at a time, with the total the list pages by; the
 * home's offers row opens an offer from its card, and its view-all opens the offers screen, which shows
 * them as rows, each with its discount title; an offer opens its details with its rule, its products
 * and the cart's progress toward it.
 */
@RunWith(RobolectricTestRunner::class)
class FlashOffersTest {
    private val backend = BackendStandIn.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun offersComeAPageAtATimeWithTheirTotal() {
        val context = RuntimeEnvironment.getApplication()
        AppPreferences(context).jwtToken = backend.issueToken("01012345678")
        val viewModel = FlashOfferViewModelFactory(context).create(FlashOffersViewModel::class.java)

        viewModel.loadOffers(0, 2)
        val first = await { viewModel.offersEvent.value }
        assertEquals(listOf("Beverages flash deal", "Dairy cash bonus"), first.body()!!.map { it.name })
        assertEquals("3", first.headers()["X-Total-Count"])
        assertEquals(listOf(true, false), first.body()!!.map { it.isFlash })

        viewModel.offersEvent.value = null
        viewModel.loadOffers(2, 2)
        assertEquals(listOf(73), await { viewModel.offersEvent.value }.body()!!.map { it.id })
    }

    @Test
    fun anOfferOpensItsDetailsAndTheCartUnlocksIt() {
        StartApp.newProcess()
        try {
            StartApp.signIn(backend, "01012345678")
            // The home's offers row: the snacks offer's card opens the offer's details.
            val activity = HomeTaps.openHome()
            // The row is looked up anew each time (the home binds its rows again as its loads answer); a tap is made once.
            val row = { HomeTaps.row(activity, HomeOffersBannerAdapter::class.java) }
            var opened = false
            waitUntil(activity) {
                if (opened) return@waitUntil true
                val cards = row().findViewById<RecyclerView>(HomeR.id.offersList) ?: return@waitUntil false
                val snacks = (cards.adapter as? OffersBannerContentAdapter)?.data?.indexOfFirst { it.newOffersItem.id == 73 } ?: -1
                if (snacks < 0) return@waitUntil false
                val card = cards.findViewHolderForAdapterPosition(snacks)?.itemView ?: return@waitUntil false.also { cards.scrollToPosition(snacks) }
                card.performClick()
                opened = true
                true
            }
            // The snacks offer: any two of its products (cola, chips) unlock it.
            val products = { details(activity)?.view?.findViewById<RecyclerView>(R.id.productsRecycler) }
            waitUntil(activity) { products()?.adapter?.itemCount == 2 }
            assertEquals("Buy 2 products of the offer products", text(details(activity)!!.requireView().findViewById(R.id.layoutSkuGroupOfferRule), R.id.tvOfferRule))
            assertTrue(details(activity)!!.requireView().findViewById<View>(R.id.scrollContentLayout).height > 0)

            // Back on the home, the row's view-all lists the offers, each row with its discount title.
            activity.onBackPressed()
            var listed = false
            waitUntil(activity) { listed || row().findViewById<TextView>(HomeR.id.viewAllText)?.takeIf { it.isShown }?.also { it.performClick(); listed = true } != null }
            waitUntil(activity) { list(activity)?.adapter?.itemCount ?: 0 >= 3 }
            val list = list(activity)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
            val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvOfferDiscount)?.text?.toString() }
            assertEquals(listOf(true, false, true), titles.map { it.startsWith("Discount of") })
            list.getChildAt(2).performClick()
            waitUntil(activity) { details(activity)?.view != null && products()?.adapter?.itemCount == 2 }
            val view = details(activity)!!.requireView()
            assertTrue(view.findViewById<View>(R.id.scrollContentLayout).height > 0)
            assertEquals("Add 2 product", text(view, R.id.restCartProgressTxv))

            products()!!.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
            (0 until 2).forEach { products()!!.getChildAt(it).findViewById<View>(R.id.productsAdapterAdd).performClick() }
            waitUntil(activity) { !text(view, R.id.successCartProgressTxv).isNullOrEmpty() }
            assertEquals("You reached 2 products, the offer is unlocked", text(view, R.id.successCartProgressTxv))
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun anOfferCardWhoseTitleHasAPercentSignShowsItsRule() {
        val view = TextView(RuntimeEnvironment.getApplication())
        val item = RuleItem2.ProductRuleItemModel(1, "Cola 50% off", null, OfferRuleCriteria.MinimumCount(1), OfferProductType.SKU)
        OfferCriteriaBinder("EGP", view.context, view).bind(item)
        assertEquals("Buy at least Cola 50% off", view.text.toString())
    }

    @Test
    fun aFlashOfferWithoutAnEndTimeFinishesItsCountdownInsteadOfCrashing() {
        val view = CustomCountDownView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        var finished = false
        view.startCountDown("") { finished = true }
        assertTrue(finished)
    }

    private fun details(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull() as? OfferDetailsFragment

    /** The text of [id] under [view], its digits as Latin ones (plurals format counts in the app's language). */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString()
        ?.map { if (it in '\u0660'..'\u0669') '0' + (it - '\u0660') else it }?.joinToString("")

    private fun list(activity: Activity): RecyclerView? =
        (host(activity).childFragmentManager.fragments.lastOrNull() as? FlashOffersFragment)?.view?.findViewById(R.id.rvOffersList)
}
