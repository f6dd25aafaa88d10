package home

import android.app.Activity
import androidx.core.net.toUri
import app.local.settings.LocalDataSourceImpl
import app.prefs.AppPreferences
import app.repo.firebase.FirebaseRepositoryImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.skualternatives.platform.view.SkuAlternativesFragment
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
 * Job 21 on screen: an out-of-stock product's alternatives (the link a product card's "see
 * alternatives" opens) list the in-stock products of its category, and "add all" puts them in the
 * retailer's cart; when the alternatives can't be had, the screen says so and closes.
 */
@RunWith(RobolectricTestRunner::class)
class AlternativesScreenTest {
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

    private fun screen(activity: Activity) =
        host(activity)
            .childFragmentManager.fragments.lastOrNull() as? SkuAlternativesFragment

    private fun cart() = runBlocking {
        FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication())))
            .getCartProducts(null)
    }

    @Test
    fun addAllPutsTheCategorysInStockProductsInTheCart() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity)
            .navController.navigate("myApp://skuAlternativesFragment/107/null".toUri())
        val binding = { screen(activity)?.takeIf { it.view != null }?.getBinding<FragmentSkuAlternativesBinding>() }
        waitUntil(activity) { binding()?.bottomLayout?.isShown == true }

        assertEquals("1 alternative from the same seller", binding()!!.tvMessage.text.toString())
        binding()!!.btnAddAllProducts.performClick()
        waitUntil(activity) { cart().isNotEmpty() }
        assertEquals(listOf(105 to 1), cart().map { it.id to it.quantity })
    }

    @Test
    fun alternativesThatFailToLoadCloseTheScreenWithAMessage() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity)
            .navController.navigate("myApp://skuAlternativesFragment/999/null".toUri())
        waitUntil(activity) { ShadowToast.getTextOfLatestToast() != null && screen(activity) == null }

        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertNull(screen(activity))
    }
}
