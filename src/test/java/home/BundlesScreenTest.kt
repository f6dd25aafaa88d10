/*
 * Checks the bundles list two ways: through the UI, from the home's "Bundles" quick-access button,
 * and directly on BundlesViewModel with an expired token. The UI test taps the first bundle card's
 * add and then its plus, reading the cart after each step through a FirebaseRepositoryImpl over
 * the app's preferences. The token test marks the stored JWT expired in the backend's state and
 * calls loadBundles(1). It then idles the main looper in a loop until a response arrives or ten
 * seconds pass. Both tests run with the HomeTaps.PHONE qualifiers.
 */
package home

import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.FragmentBundlesBinding
import com.velrerel.homemodule.databinding.LayoutNewBundleItemBinding
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesFragment
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesViewModel
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesViewModelFactory
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.NewBundlesAdapter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import seller.SellerMapper
import shell.waitUntil
import start.StartApp

/**
 * Job 22 on screen: the commerce home's "Bundles" quick-access button opens the bundles list with the backend
 * stand-in's bundles; adding the breakfast bundle twice puts it in the retailer's cart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = HomeTaps.PHONE)
class BundlesScreenTest {
    /**
     * Created in signIn and stopped in stop, once per test.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        // Ends the app process before stopping the backend.
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Reads the cart as the app stored it, blocking on the suspend call so it can be used inside
     * waitUntil conditions.
     */
    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    @Test
    fun theHomesBundlesListAddsABundleToTheCart() {
        val activity = HomeTaps.openHome()
        HomeTaps.tapQuickAccess(activity, "Bundles")
        // Null until BundlesFragment is on top with a view; the adapter fills later, which is why
        // the next line waits on its data.
        val list = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? BundlesFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentBundlesBinding>()?.bundlesRecyclerView
        }
        waitUntil(activity) { (list()?.adapter as? NewBundlesAdapter)?.data?.isNotEmpty() == true }
        assertEquals(listOf("Breakfast bundle: milk + cheese", "Party bundle: cola + chips"), (list()!!.adapter as NewBundlesAdapter).data.map { it.bundleName })

        // The first row's holder must be laid out before its binding can be cast and its buttons
        // clicked.
        waitUntil(activity) { list()!!.findViewHolderForAdapterPosition(0) != null }
        // The holder's dataBindings is cast to the new-bundle item layout, which holds both the
        // first add button and the plus control.
        val card = (list()!!.findViewHolderForAdapterPosition(0) as DataBindBaseViewHolder).dataBindings as LayoutNewBundleItemBinding
        // The first add gives quantity 1; the plus then raises that same line to 2 instead of
        // adding a second line, as the final assertion checks.
        card.firstAddButton.performClick()
        waitUntil(activity) { cart().singleOrNull()?.quantity == 1 }
        card.addToCartLayout.btnPlus.performClick()
        waitUntil(activity) { cart().singleOrNull()?.quantity == 2 }
        assertEquals(listOf(201 to 2), cart().map { it.id to it.quantity })
    }

    /** With the retailer's token expired, the bundles list renews it and still loads. */
    @Test
    fun anExpiredTokenIsRenewedAndTheBundlesStillLoad() {
        val context = RuntimeEnvironment.getApplication()
        // Marks the token the app stored at sign-in as expired on the backend; the !! fails the
        // test if no token was stored.
        backend.state.expireToken(AppPreferences(context).getJwtToken()!!)
        // Built directly from the factory, so the load runs with no screen.
        val model = BundlesViewModelFactory(context).create(BundlesViewModel::class.java)
        model.loadBundles(1)
        // A manual wait, since waitUntil takes an activity: idling the main looper lets posted
        // LiveData updates land, and the 10-second deadline bounds the loop.
        val deadline = System.currentTimeMillis() + 10_000
        while (model.bundlesResponse.value == null && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // If the deadline passes with no value, the actual side is null and the assertion fails.
        assertEquals(
            listOf("Breakfast bundle: milk + cheese", "Party bundle: cola + chips"),
            model.bundlesResponse.value?.data?.bundles?.map { it.bundleName }
        )
    }
}
