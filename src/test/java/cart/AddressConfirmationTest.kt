package cart

import android.widget.EditText
import app.prefs.AppPreferences
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.platform.view.invoice.InvoiceFragmentV3
import androidx.navigation.fragment.NavHostFragment
import com.velrerel.cartandcheckout.core.data.models.SelmeZoParams
import com.velrerel.cartandcheckout.databinding.FragmentSelmeZoBinding
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoFragment
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModel
import com.velrerel.cartandcheckout.platform.view.selmezo.SelmeZoViewModelFactory
import androidx.compose.ui.platform.ComposeView
import com.velrerel.cartandcheckout.platform.view.OrderSuccessFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import shell.nodes
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import start.await

/**
 * Job 31: the delivery address confirmed before ordering (myApp://SelmeZoFragment, which the cart opens
 * while the server asks for it) is the one the server keeps.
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

    /**
     * From the home, a retailer who has not confirmed its delivery address checks its cart out: the
     * server asks for the address (428), the confirmation page opens, the address typed is saved and
     * the checkout goes on to the invoice, where the order is placed with no loading window left over it.
     */
    @Test
    fun theAddressTypedOnTheConfirmationPageIsSaved() {
        AppPreferences(context).saveToken(StartApp.signIn(backend, "01011111111", 1003))
        try {
            putWaterInCart(1003)
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            openCartFromBar(activity, "1")
            val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            val confirm = { host.requireView().all().firstOrNull { it.id == R.id.showCartLayout && it.isShown } }
            waitUntil(activity) { confirm() != null }
            confirm()!!.performClick()

            val page = { (host.childFragmentManager.fragments.lastOrNull() as? SelmeZoFragment)?.takeIf { it.view != null } }
            waitUntil(activity) { page() != null }
            val binding = page()!!.getBinding<FragmentSelmeZoBinding>()
            listOf<EditText>(binding.buildingNumberInput, binding.mainStreetInput, binding.sideStreetInput)
                .zip(listOf("12", "12 Tahrir St", "Floor 1")).forEach { (field, text) -> field.setText(text) }
            binding.confirmButton.performClick()

            val saved = { backend.state.retailerByMobile("01011111111")!!.address }
            // Back on the cart (told the address was updated), the checkout goes on to the invoice.
            waitUntil(activity) { saved()?.get("mainStreet") == "12 Tahrir St" && host.childFragmentManager.fragments.lastOrNull() is InvoiceFragmentV3 }
            assertEquals(listOf("12 Tahrir St", "12", "Floor 1"), listOf(saved()!!["mainStreet"], saved()!!["buildingNumber"], saved()!!["sideStreet"]))
            assertTrue(host.childFragmentManager.fragments.lastOrNull() is InvoiceFragmentV3)

            // No loading window (a window no touch can close) is left over the invoice: its Confirm order is what the
            // retailer taps next, and none over the order's success page either.
            val loadingShown = { ShadowDialog.getShownDialogs().any { it.isShowing && !shadowOf(it).isCancelable } }
            val invoice = { (host.childFragmentManager.fragments.lastOrNull() as? InvoiceFragmentV3)?.view as? ComposeView }
            waitUntil(activity) { "Confirm order" in nodes(invoice()).flatMap { texts(it) } && !loadingShown() }
            assertFalse("a loading window stays over the invoice", loadingShown())
            tap(invoice(), "Confirm order")
            waitUntil(activity) { host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment && !loadingShown() }
            assertTrue(host.childFragmentManager.fragments.lastOrNull() is OrderSuccessFragment)
            assertFalse("a loading window stays over the order's success page", loadingShown())
        } finally {
            StartApp.endProcess()
        }
    }
}
