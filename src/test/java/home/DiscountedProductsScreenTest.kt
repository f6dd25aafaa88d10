package home

import androidx.core.net.toUri
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.cytavia.databinding.FragmentCytaViaListingBinding
import com.velrerel.cytavia.platform.view.CytaViaListingFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 25 on screen: the home's running discount offer (myApp://cytaViaListingFragment, the link its
 * offer banner opens) lists the offer's discounted products from the backend stand-in under the
 * offer's name.
 */
@RunWith(RobolectricTestRunner::class)
class DiscountedProductsScreenTest {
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

    @Test
    fun theOfferListsItsDiscountedProducts() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        val host = host(activity)
        host.navController.navigate("myApp://cytaViaListingFragment".toUri())
        val screen = {
            (host.childFragmentManager.fragments.lastOrNull() as? CytaViaListingFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentCytaViaListingBinding>()
        }
        val products = { screen()?.cytaViaRecyclerView?.adapter as? ProductsAdapter }
        waitUntil(activity) { products()?.data?.isNotEmpty() == true }
        assertEquals(listOf(103, 201, 202), products()!!.data.map { it.id })
        assertTrue(screen()!!.titleText.text.isNotBlank())
    }
}
