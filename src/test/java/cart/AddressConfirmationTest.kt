package cart

import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModel
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** Job 31: the delivery address confirmed before ordering is the one the server keeps. */
@RunWith(RobolectricTestRunner::class)
class AddressConfirmationTest : CartTestSupport() {

    private fun address(mainStreet: String?, building: String?) = SelmeZoParams().apply {
        this.mainStreet = mainStreet
        sideStreet = "Floor 1"
        building_number = building
    }

    @Test
    fun confirmedAddressIsSaved() {
        val viewModel = SelmeZoViewModelFactory(context).create(SelmeZoViewModel::class.java)
        viewModel.submit(address("12 Tahrir St", "12"))

        assertTrue(await { viewModel.getAddressUpdatedEvent().value })
        val saved = backend.state.retailerByMobile("01012345678")!!.address!!
        assertEquals(listOf("12 Tahrir St", "12"), listOf(saved["mainStreet"], saved["buildingNumber"]))
    }

    @Test
    fun aMissingBuildingNumberIsFlaggedAndNothingIsSent() {
        val viewModel = SelmeZoViewModelFactory(context).create(SelmeZoViewModel::class.java)
        viewModel.submit(address("12 Tahrir St", " "))

        assertTrue(await { viewModel.getBuildingNumberErrorEvent().value })
        assertTrue(backend.requests.none { it.endsWith("/retailers/current/address") })
    }
}
