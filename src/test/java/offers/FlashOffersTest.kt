package offers

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf

/** Flash offers (job 48): the running offers a page at a time, with the total the list pages by. */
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

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no result")
    }
}
