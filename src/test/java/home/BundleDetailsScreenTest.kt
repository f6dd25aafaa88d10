/*
 * Opens the old and the dynamic bundle-details screens by deep link for bundle 201, then checks
 * their content and that adding puts the bundle in the cart. Each test starts a new process, a
 * BackendStandIn and a signed-in session. It finds the screen as the nav host's top child fragment
 * and reads the cart through a FirebaseRepositoryImpl over the app's preferences. On both screens
 * headerText carries the add click. The dynamic test also reopens its screen afterwards to see the
 * add hidden.
 */
package home

import android.app.Activity
import android.view.View
import androidx.core.net.toUri
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentBundleDetailsBinding
import com.velrerel.homemodule.platform.view.bundle.BundleDetailsFragment
import com.velrerel.homemodule.platform.view.bundle.dynamic.DynamicBundleDetailsFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import seller.SellerMapper
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 22, the old bundle details: a bundle product's link (BaseProductFragment.navigateToBundleDetails)
 * shows the bundle's components as the backend stand-in sends them, and its add button puts the bundle
 * in the cart and closes the screen; so does the dynamic bundle details with new bundles off (the link
 * BaseProductFragment.navigateToDynamicBundleDetails opens).
 */
@RunWith(RobolectricTestRunner::class)
class BundleDetailsScreenTest {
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
        // Ends the app process before stopping the backend, the reverse of signIn's order.
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * Topmost child of the nav host, or null when there is none; used both to find a screen and to
     * see it close.
     */
    private fun top(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    /**
     * Reads the cart through a new repository over the application's preferences, blocking so it
     * can sit inside waitUntil conditions.
     */
    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    @Test
    fun aBundlesLinkShowsItsComponentsAndAddsTheBundleToTheCart() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // Bundle 201, "home" and 0 are passed in the link's path as they stand.
        host(activity).navController.navigate("myApp://bundleDetailsFragment/201/home/0".toUri())
        val details = { (top(activity) as? BundleDetailsFragment)?.takeIf { it.view != null }?.getBinding<FragmentBundleDetailsBinding>() }
        // Also waits until headerText has a click listener, so the click below does not land on a
        // view with no listener yet.
        waitUntil(activity) { details()?.bundlesList?.adapter?.itemCount == 2 && details()!!.headerText.hasOnClickListeners() }
        val screen = details()!!
        assertEquals("Breakfast bundle: milk + cheese", screen.bundleHeadlineText.text.toString())

        screen.headerText.performClick()
        // singleOrNull keeps the wait going while the cart is empty or holds more than one line,
        // so the wait passes only when bundle 201 is the cart's only product.
        waitUntil(activity) { cart().singleOrNull()?.id == 201 }
        assertEquals(1, cart().single().quantity)
        // Adding also closes the screen; the test waits until the top fragment is something else.
        waitUntil(activity) { top(activity) !is BundleDetailsFragment }
    }

    @Test
    fun aDynamicBundlesLinkShowsItsComponentsAndAddsTheBundleToTheCart() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val details = { (top(activity) as? DynamicBundleDetailsFragment)?.takeIf { it.view != null }?.getBinding<FragmentBundleDetailsBinding>() }
        // Kept as a lambda so the same steps can open the screen twice: it navigates, waits for
        // two components and a listener, settles the activity, and then returns the binding.
        val open = {
            host(activity).navController.navigate("myApp://dynamicBundleDetailsFragment/201/home/0/7".toUri())
            waitUntil(activity) { details()?.bundlesList?.adapter?.itemCount == 2 && details()!!.headerText.hasOnClickListeners() }
            StartApp.settle(activity)
            details()!!
        }
        val screen = open()
        // On this screen the bundle name is in emptyText, not in bundleHeadlineText as on the old
        // screen.
        assertEquals("Breakfast bundle: milk + cheese", screen.emptyText.text.toString())
        assertTrue(screen.headerText.text.isNotEmpty())
        assertEquals(View.VISIBLE, screen.headerText.visibility)

        screen.headerText.performClick()
        waitUntil(activity) { cart().singleOrNull()?.id == 201 }
        assertEquals(1, cart().single().quantity)
        waitUntil(activity) { top(activity) !is DynamicBundleDetailsFragment }
        // Opened again with the bundle in the cart, the screen offers no second add.
        open()
        // open() does not wait on headerText's visibility, so this separate wait follows it.
        waitUntil(activity) { details()?.headerText?.visibility == View.GONE }
    }
}
