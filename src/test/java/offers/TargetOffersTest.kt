package offers

import app.prefs.AppPreferences
import backend.BackendStandIn
import backend.Order
import com.velrerel.offermodule.platform.view.targetoffers.listing.TargetOffersViewModel
import com.velrerel.offermodule.platform.view.targetoffers.listing.TargetOffersViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/** Target offers (job 49): the retailer's spend against each target's milestones, as the backend stand-in counts it. */
@RunWith(RobolectricTestRunner::class)
class TargetOffersTest {
    private val backend = BackendStandIn.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun targetsShowTheProgressTheRetailersOrdersMade() {
        val context = RuntimeEnvironment.getApplication()
        val retailer = backend.state.retailerByMobile("01012345678")!!
        AppPreferences(context).jwtToken = backend.issueToken(retailer.mobile)
        backend.state.orders += Order(id = 1, retailerId = retailer.id, status = "delivered", totalPrice = 1500.0)
        // A cancelled order counts for nothing.
        backend.state.orders += Order(id = 2, retailerId = retailer.id, status = "cancelled", totalPrice = 5000.0)

        val viewModel = TargetOffersViewModelFactory(context).create(TargetOffersViewModel::class.java)
        viewModel.loadOffers()
        // single fails unless exactly one target comes back.
        val target = await { viewModel.offers.value }.single()
        // Only the delivered order counts, giving 1500 rather than 1500 + 5000 = 6500.
        assertEquals(1500f, target.retailerProgressNmv)
        assertFalse(target.isAchieved)
        assertTrue(target.milestones!![0].isAchieved)
        // The first milestone is achieved, so the current milestone is the next one, at 3000.
        assertEquals(3000f, target.currentMilestone!!.nmv)
    }
}
