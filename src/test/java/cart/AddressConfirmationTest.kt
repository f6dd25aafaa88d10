package cart

import android.widget.EditText
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.databinding.FragmentSelmeZoBinding
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoFragment
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModel
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 31: the delivery address confirmed before ordering (myApp://SelmeZoFragment, which the V2 cart
 * opens) is the one the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
class AddressConfirmationTest : CartTestSupport() {

    private fun address(mainStreet: String?, building: String?) = SelmeZoParams().apply {
        this.mainStreet = mainStreet
        sideStreet = "Floor 1"
        building_number = building
    }

    @Test
    fun aMissingBuildingNumberIsFlaggedAndNothingIsSent() {
        val viewModel = SelmeZoViewModelFactory(context).create(SelmeZoViewModel::class.java)
        viewModel.submit(address("12 Tahrir St", " "))

        assertTrue(await { viewModel.getBuildingNumberErrorEvent().value })
        assertTrue(backend.requests.none { it.endsWith("/retailers/current/address") })
    }

    @Test
    fun theAddressTypedOnTheConfirmationPageIsSaved() {
        StartApp.signIn(backend, "01012345678")
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            activity.navController().navigate("myApp://SelmeZoFragment".toUri())
            val page = {
                (activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
                    .childFragmentManager.fragments.lastOrNull() as? SelmeZoFragment)?.takeIf { it.view != null }
            }
            waitUntil(activity) { page() != null }
            val binding = page()!!.getBinding<FragmentSelmeZoBinding>()
            listOf<EditText>(binding.buildingNumberInput, binding.mainStreetInput, binding.sideStreetInput)
                .zip(listOf("12", "12 Tahrir St", "Floor 1")).forEach { (field, text) -> field.setText(text) }
            binding.confirmButton.performClick()

            val saved = { backend.state.retailerByMobile("01012345678")!!.address }
            waitUntil(activity) { saved()?.get("mainStreet") == "12 Tahrir St" && page() == null }
            assertEquals(listOf("12 Tahrir St", "12", "Floor 1"), listOf(saved()!!["mainStreet"], saved()!!["buildingNumber"], saved()!!["sideStreet"]))
        } finally {
            StartApp.endProcess()
        }
    }
}
