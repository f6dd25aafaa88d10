/*
 * Drives the alternatives flow through the UI under Robolectric, starting each test with a new app
 * process, a BackendStandIn and a signed-in session. The first test goes from the home to search,
 * then to the second result's card, then to the alternatives screen. It then reads the cart back
 * through a FirebaseRepositoryImpl built over the application's preferences. The second test opens
 * the alternatives screen by deep link and checks that it shows a toast and leaves the back stack.
 */
package home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentSearchBinding
import com.velrerel.homemodule.platform.view.search.SearchFragment
import com.velrerel.skualternatives.platform.view.SkuAlternativesFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.skualternatives.databinding.FragmentSkuAlternativesBinding
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import seller.SellerMapper
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 21 on screen: an out-of-stock product found by the home's search is not stepped into the cart:
 * its add checks its stock, and its card then offers "See alternatives", which lists the in-stock
 * products of its category; "add all" puts them in the retailer's cart. When the alternatives can't be
 * had, the screen says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativesScreenTest {
    /**
     * Recreated in signIn for every test and stopped in stop, so no backend state carries from one
     * test to the next.
     */
    private lateinit var backend: BackendStandIn

    /**
     * Order matters: the process is set up before the backend starts, and sign-in needs both,
     * since it signs the given number in against that backend.
     */
    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        // Teardown runs in the reverse of signIn's order: the app goes down before the backend it
        // was started against.
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Returns the fragment only while it is the nav host's topmost child; any other top fragment,
     * or none, gives null, which the failure test relies on to see the screen gone.
     */
    private fun screen(activity: Activity) =
        host(activity)
            .childFragmentManager.fragments.lastOrNull() as? SkuAlternativesFragment

    /**
     * Reads the cart as the app stored it, through a new repository over the application's
     * preferences; runBlocking lets the suspend call be used inside waitUntil conditions and
     * assertions.
     */
    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    /** Home → search "shampoo" → the out-of-stock shampoo's add checks its stock and offers its alternatives. */
    @Test
    fun addAllPutsTheCategorysInStockProductsInTheCart() {
        val activity = HomeTaps.openHome()
        waitUntil(activity) { activity.findViewById<View>(com.velrerel.velrerel.R.id.end_icon) != null }
        activity.findViewById<View>(com.velrerel.velrerel.R.id.end_icon).performClick()
        // Looked up anew on each call because the search fragment and its binding exist only once
        // it is on top and its view has been created.
        val search = { (HomeTaps.top(activity) as? SearchFragment)?.takeIf { it.view != null }?.getBinding<FragmentSearchBinding>() }
        waitUntil(activity) { search() != null }
        search()!!.searchToolbar.searchEditTxt.setText("shampoo")
        val results = { search()!!.rvSearchProducts }
        // Waits for exactly two results and for row 1 to be laid out, since a holder for that
        // position is null until the RecyclerView binds it, and the next steps read and tap it.
        waitUntil(activity) { (results().adapter as ProductsAdapter).data.size == 2 && results().findViewHolderForAdapterPosition(1) != null }
        assertEquals("Shampoo 200ml", (results().adapter as ProductsAdapter).data[1].name)
        // Re-finds the button on each call, because the row may be rebound after the stock check
        // and an earlier lookup would then hold a stale view.
        val add = { results().findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(com.velrerel.talabatbase.R.id.productsAdapterAdd) }
        // First tap: the product is out of stock, so the add only checks stock, and the same
        // button's label turns to "See alternatives".
        add()!!.performClick()
        waitUntil(activity) { add()?.text?.toString() == "See alternatives" }
        // it was not stepped into the cart
        assertEquals(0, (results().adapter as ProductsAdapter).data[1].quantity)
        add()!!.performClick()
        val binding = { screen(activity)?.takeIf { it.view != null }?.getBinding<FragmentSkuAlternativesBinding>() }
        // The shown bottom layout marks the loaded screen; the message and the add-all button are
        // read only after it appears.
        waitUntil(activity) { binding()?.bottomLayout?.isShown == true }

        // A single in-stock alternative is expected, so the cart below should hold one line.
        assertEquals("1 alternative from the same seller", binding()!!.tvMessage.text.toString())
        binding()!!.btnAddAllProducts.performClick()
        waitUntil(activity) { cart().isNotEmpty() }
        // Exactly product 105 with quantity 1: add all puts each alternative in once.
        assertEquals(listOf(105 to 1), cart().map { it.id to it.quantity })
    }

    @Test
    fun alternativesThatFailToLoadCloseTheScreenWithAMessage() {
        // Starts at the main activity rather than the home, since this screen is reached by deep
        // link alone.
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The product id 999 and the trailing null segment go into the link as they stand.
        host(activity)
            .navController.navigate("myApp://skuAlternativesFragment/999/null".toUri())
        // Both conditions are needed together: a toast alone can show before the screen pops, and
        // a missing screen alone is also true before it was ever pushed.
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != null && screen(activity) == null }

        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertNull(screen(activity))
    }
}
