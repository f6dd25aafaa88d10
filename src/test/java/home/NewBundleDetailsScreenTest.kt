/*
 * Runs the bundle screens inside a freshly started, signed-in main activity. Each test first
 * navigates to the commerce home and goes on from there through the navigation host. The first
 * test goes from the bundles list to a bundle's details, adds the bundle to the cart, and checks
 * the cart through a FirebaseRepositoryImpl built on the same preferences. The second test opens
 * the details of an unknown bundle by deep link and expects a toast and a return to the home. Each
 * screen's binding comes from a lambda that yields null until its fragment is on top and has a
 * view, and waitUntil polls it.
 */
package home

import android.app.Activity
import androidx.core.net.toUri
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.base.platform.view.DataBindBaseViewHolder
import com.velrerel.homemodule.databinding.FragmentBundlesBinding
import com.velrerel.homemodule.databinding.FragmentNewBundleDetailsBinding
import com.velrerel.homemodule.platform.view.bundle.newbundles.BundlesFragment
import com.velrerel.homemodule.platform.view.bundle.newbundles.NewBundleDetailsFragment
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.BundleProductsAdapter
import com.velrerel.homemodule.platform.view.bundle.newbundles.adapters.NewBundlesAdapter
import com.velrerel.homemodule.platform.view.home.NewHomeFragment
import kotlinx.coroutines.runBlocking
import navigation.HomeDirections
import org.junit.After
import org.junit.Assert.assertEquals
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
 * Jobs 22/26 on screen: a bundle card of the home's bundles list opens the bundle's details (its
 * products, the bundles recommended beside it) and adds the bundle to the cart from there; a link to
 * a bundle the server does not know closes the details again.
 */
@RunWith(RobolectricTestRunner::class)
class NewBundleDetailsScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * The last fragment in the host's child fragment manager, taken as the screen on top.
     */
    private fun top(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    /**
     * Builds a new repository on each call, so every waitUntil poll reads the cart as it is now.
     */
    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    private fun openHome(): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://homeFragment".toUri())
        // Waits until the home is the top screen before the caller navigates on from it.
        waitUntil(activity) { top(activity) is NewHomeFragment }
        return activity
    }

    @Test
    fun aBundleCardOpensItsDetailsWhichAddTheBundleToTheCart() {
        val activity = openHome()
        // actionToBundles is given 2; the list's first card is then tapped.
        host(activity).navController.navigate(HomeDirections.actionToBundles(2))
        val list = { (top(activity) as? BundlesFragment)?.takeIf { it.view != null }?.getBinding<FragmentBundlesBinding>()?.bundlesRecyclerView }
        waitUntil(activity) { list()?.findViewHolderForAdapterPosition(0) != null }
        (list()!!.findViewHolderForAdapterPosition(0) as DataBindBaseViewHolder).itemView.performClick()

        val details = { (top(activity) as? NewBundleDetailsFragment)?.takeIf { it.view != null }?.getBinding<FragmentNewBundleDetailsBinding>() }
        // Waits for exactly one recommended bundle; by then the details binding is taken and kept
        // for the checks below.
        waitUntil(activity) { details()?.rvSimilarBundles?.adapter?.itemCount == 1 }
        val screen = details()!!
        assertEquals("Breakfast bundle: milk + cheese", screen.tvBundleName.text.toString())
        assertEquals(2, (screen.rvBundleProducts.adapter as BundleProductsAdapter).data.size)

        // The first add puts one bundle in the cart. The plus button of the included quantity
        // control then raises it to 2, and each step waits for the cart to show the new count.
        // Bundle 201 is left as the cart's only entry.
        screen.firstAddButton.performClick()
        waitUntil(activity) { cart().singleOrNull()?.quantity == 1 }
        screen.include.btnPlus.performClick()
        waitUntil(activity) { cart().singleOrNull()?.quantity == 2 }
        assertEquals(listOf(201 to 2), cart().map { it.id to it.quantity })
        assertEquals("2", screen.include.etNumber.text.toString())
    }

    @Test
    fun anUnknownBundleClosesItsDetails() {
        val activity = openHome()
        // Bundle id 999; the remaining path segments are passed as given.
        host(activity).navController.navigate("myApp://newDynamicBundleDetailsFragment/999/home_page/1/0".toUri())
        // Waits until a toast has been shown and the home is the top screen again.
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != null && top(activity) is NewHomeFragment }
        assertEquals("Quantity updated", ShadowToast.getTextOfLatestToast())
        assertEquals(NewHomeFragment::class, top(activity)!!::class)
    }
}
