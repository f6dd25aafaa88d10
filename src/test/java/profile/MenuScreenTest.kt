/*
 * Checks the More menu reached through the nav bar. The first test compares the menu's Compose
 * text with the MenuViewModel's wallet label, then taps items that open the profile and order
 * history. The second test saves Morocco as the country before launch and opens the language sheet
 * from the menu. It then checks the sheet's language argument and the stored code after French is
 * confirmed. Each step waits for its view, because loading and navigation finish asynchronously.
 */
package profile

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.AppPreferences
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.models.RemoteCountry
import com.velrerel.basemodule.view.changelanguage.ChangeLanguageBottomSheet
import com.velrerel.orderhistory.platform.view.orderhistory.OrdersHistoryFragment
import com.velrerel.profile.platform.view.menu.MenuFragment
import com.velrerel.profile.platform.view.menu.MenuViewModel
import com.velrerel.profile.platform.view.profile.ProfileFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.nodes
import shell.openFromMore
import shell.tap
import shell.texts
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 90 on screen: the More menu, opened by the nav bar's More tab, shows the retailer's header, the wallet
 * balance the backend stand-in holds and the contact channels; the order-history card and the
 * settings row open their screens. Where the country offers languages (Morocco), the languages
 * row opens the language sheet, and the language picked there is stored.
 */
@RunWith(RobolectricTestRunner::class)
class MenuScreenTest {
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

    /**
     * The top destination of the nav host. The language sheet lives in the activity's fragment
     * manager instead, so the menu stays here while the sheet shows.
     */
    private fun screen(activity: Activity) = host(activity).childFragmentManager.fragments.lastOrNull()

    private fun page(activity: Activity) = (screen(activity) as? MenuFragment)?.view?.findViewById<ComposeView>(com.velrerel.profile.R.id.composeView)

    /**
     * Waits for the wallet, settings and a contact channel, so the page has composed its items
     * before anything is read or tapped.
     */
    private fun openMenu(activity: Activity) {
        openFromMore(activity)
        waitUntil(activity) { texts(page(activity)).containsAll(listOf("Wallet", "Settings", "WhatsApp")) }
    }

    @Test
    fun theMenuShowsTheBalanceAndItsItemsOpenTheirScreens() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        openMenu(activity)

        val menu = screen(activity) as MenuFragment
        // The expected balance comes from the view model's WALLET item, so no amount is fixed
        // here; single throws if that item is missing or repeated.
        val balance = menu.getViewModel<MenuViewModel>().visibleItems.value!!.single { it.itemId == "WALLET" }.labelText
        val shown = texts(page(activity))
        // A blank label is rejected, because it would say nothing about the balance being shown.
        assertTrue(shown.toString(), balance.isNotBlank() && balance in shown)
        assertTrue(shown.toString(), shown.containsAll(listOf("Order history", "Discount coupons", "Help center")))

        tap(page(activity), "Settings")
        waitUntil(activity) { screen(activity) is ProfileFragment }
        assertTrue(screen(activity) is ProfileFragment)

        // Going back pops the profile and leaves the menu on top, and the nodes wait ensures its
        // page is composed again before tapping.
        host(activity).navController.popBackStack()
        waitUntil(activity) { nodes(page(activity)).isNotEmpty() }
        tap(page(activity), "Order history")
        waitUntil(activity) { screen(activity) is OrdersHistoryFragment }
        assertTrue(screen(activity) is OrdersHistoryFragment)
    }

    @Test
    fun theLanguagesRowOpensTheLanguageSheet() {
        // The country is saved before launch, so the menu is built for Morocco, which offers
        // languages.
        AppPreferences(org.robolectric.RuntimeEnvironment.getApplication())
            .saveCountry(RemoteCountry(identifier = "MA", catalogBaseUrl = null, marketPlaceBaseUrl = null))
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        openFromMore(activity, "Language")
        // The sheet is looked up in the activity's fragment manager, not the nav host's.
        val sheet = { (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ChangeLanguageBottomSheet>().firstOrNull() }
        waitUntil(activity) { sheet()?.view != null }
        assertTrue(screen(activity) is MenuFragment)
        // The languages reach the sheet as a parcelable list argument, and that list must include
        // Arabic.
        assertTrue(sheet()!!.arguments!!.getParcelableArrayList<countrylanguage.CountryLanguageUiModel>("Languages_list")!!.any { it.code == "ar" })

        // The app runs in Arabic; French picked and confirmed: the menu stores it (and recreates the screen in it).
        assertEquals("ar", AppPreferences(activity).getLanguageCode())
        // Exactly one attached row must read Français, and single fails otherwise.
        val list = sheet()!!.requireView().findViewById<RecyclerView>(com.velrerel.basemodule.R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.findViewById<TextView>(com.velrerel.basemodule.R.id.nameText).text == "Français" }.performClick()
        sheet()!!.requireView().findViewById<View>(com.velrerel.basemodule.R.id.confirmButton).performClick()
        // Settling lets the confirm store the choice before the preference is read again.
        StartApp.settle(activity)
        assertEquals("fr", AppPreferences(activity).getLanguageCode())
    }
}
