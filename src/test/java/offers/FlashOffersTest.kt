package offers

import android.app.Activity
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import com.velrerel.offermodule.R
import com.velrerel.offermodule.platform.view.offers.details.OfferDetailsFragment
import com.velrerel.offermodule.platform.view.offers.listing.FlashOffersFragment
import android.view.View
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.offermodule.platform.view.offers.listing.FlashOfferViewModelFactory
import com.velrerel.offermodule.platform.view.offers.listing.FlashOffersViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/**
 * Flash offers (job 48): the running offers a page at a time, with the total the list pages by; the
 * offers screen (myApp://newOffersFragment/{rank}) shows them as rows, each with its discount title; an offer
 * opens its details with its rule, its products and the cart's progress toward it.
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
    fun theOffersScreenListsTheOffers() {
        StartApp.newProcess()
        try {
            StartApp.signIn(backend, "01012345678")
            val activity = StartApp.launchMainActivity()
            waitForStart(activity)
            host(activity).navController.navigate(Uri.parse("myApp://newOffersFragment/2"))
            waitUntil(activity) { list(activity)?.adapter?.itemCount ?: 0 >= 2 }
            val list = list(activity)!!
            list.measure(0, 0); list.layout(0, 0, 1080, 4000)
            val titles = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tvOfferDiscount)?.text?.toString() }
            assertEquals(3, titles.size)
            assertEquals(listOf(true, false, true), titles.map { it.startsWith("Discount of") })
            assertEquals(true, titles[1].startsWith("Cash bonus of"))
        } finally {
            StartApp.endProcess()
        }
    }

    @Test
    fun anOfferOpensItsDetailsAndTheCartUnlocksIt() {
        StartApp.newProcess()
        try {
            StartApp.signIn(backend, "01012345678")
            val activity = StartApp.launchMainActivity()
            waitForStart(activity)
            host(activity).navController.navigate(Uri.parse("myApp://newOffersFragment/2"))
            waitUntil(activity) { list(activity)?.adapter?.itemCount ?: 0 >= 3 }
            list(activity)!!.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.getChildAt(2).performClick()
            // The snacks offer: any two of its products (cola, chips) unlock it.
            val products = { details(activity)?.view?.findViewById<RecyclerView>(R.id.productsRecycler) }
            waitUntil(activity) { products()?.adapter?.itemCount == 2 }
            val view = details(activity)!!.requireView()
            assertEquals("Buy 2 products of the offer products", text(view.findViewById(R.id.layoutSkuGroupOfferRule), R.id.tvOfferRule))
            assertEquals("Add 2 product", text(view, R.id.restCartProgressTxv))

            products()!!.apply { measure(0, 0); layout(0, 0, 1080, 2000) }
            (0 until 2).forEach { products()!!.getChildAt(it).findViewById<View>(R.id.productsAdapterAdd).performClick() }
            waitUntil(activity) { !text(view, R.id.successCartProgressTxv).isNullOrEmpty() }
            assertEquals("You reached 2 products, the offer is unlocked", text(view, R.id.successCartProgressTxv))
        } finally {
            StartApp.endProcess()
        }
    }

    private fun details(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull() as? OfferDetailsFragment

    /** The text of [id] under [view], its digits as Latin ones (plurals format counts in the app's language). */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)?.text?.toString()
        ?.map { if (it in '\u0660'..'\u0669') '0' + (it - '\u0660') else it }?.joinToString("")

    private fun list(activity: Activity): RecyclerView? =
        (host(activity).childFragmentManager.fragments.lastOrNull() as? FlashOffersFragment)?.view?.findViewById(R.id.rvOffersList)
}
