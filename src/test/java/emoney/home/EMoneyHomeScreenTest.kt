package emoney.home

import androidx.lifecycle.ViewModelProvider
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.paymentbase.sharedviewmodel.EMoneyWorkFlowViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitUntil
import start.StartApp

/**
 * The e-money home (job 57): the start takes a signed-in e-money retailer to the home, which shows
 * the balance and the services catalogue by category; the mobile top-up tapped (grouped by
 * sub-service) opens its sub-services through the service navigation, which keeps the service for them.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyHomeScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun theHomeShowsTheBalanceAndTheCatalogueAndAServiceOpensItsSubServices() {
        try {
            val activity = EMoneyHomeScreens.start(backend.server, backend.mobile)
            val home = EMoneyHomeScreens.home(activity)!!
            assertTrue(home.binding().balanceText.text.toString().startsWith("2500"))
            assertEquals(listOf("Telecom", "Utilities", "Wallets"), home.viewModel().servicesCategories.value!!.map { it.name })

            EMoneyHomeScreens.tapService(activity, "Mobile top-up")
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.subServicesFragment }
            assertEquals(R.id.subServicesFragment, activity.navController().currentDestination?.id)
            assertEquals("Mobile top-up", ViewModelProvider(activity)[EMoneyWorkFlowViewModel::class.java].service?.name)
        } finally {
            StartApp.endProcess()
        }
    }
}
