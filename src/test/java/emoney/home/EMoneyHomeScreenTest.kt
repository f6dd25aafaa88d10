package emoney.home

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.emoneymain.EMoneyMainFragment
import com.velrerel.emoneymodule.platform.view.host.EMoneyHostFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.find
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The e-money home (job 57): myApp://eMoneyHostFragment shows the retailer's balance and the
 * services catalogue by category; a service tapped (mobile top-up) opens its billers.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyHomeScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHomeShowsTheBalanceAndTheCatalogueAndAServiceOpensItsBillers() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            fun home() = host.childFragmentManager.fragments.filterIsInstance<EMoneyHostFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<EMoneyMainFragment>()?.firstOrNull { it.view != null }
            waitUntil(activity) { home()?.let { !it.binding().balanceText.text.isNullOrEmpty() && "Mobile top-up" in texts(it.binding().servicesRecyclerView) } == true }

            val home = home()!!
            assertTrue(home.binding().balanceText.text.toString().startsWith("2500"))
            assertEquals(listOf("Telecom", "Utilities", "Wallets"), home.viewModel().servicesCategories.value!!.map { it.name })

            val service = find(home.binding().servicesRecyclerView, "Mobile top-up")!!
            generateSequence(service) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.dalreRoFragment }
        } finally {
            StartApp.endProcess()
        }
    }
}
