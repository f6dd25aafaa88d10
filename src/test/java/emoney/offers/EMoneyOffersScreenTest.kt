package emoney.offers

import android.view.View
import app.prefs.AppPreferences
import auth.AuthScreens.host
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.offers.listoffers.EMoneyOffersFragment
import com.velrerel.emoneymodule.platform.view.offers.listoffers.OffersListAdapter
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewEMoneyOffersDialogFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The e-money offers (job 82): the start routes the retailer to the e-money home, whose new-offers
 * popup's "Check offers" opens the list of the server's cashback offers (the referral offer, of
 * another type, is not listed); Redeem on the achieved one (50 cashback) is paid by the server into
 * the balance (2,500) and opens the redeemed sheet.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyOffersScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    @Test
    fun checkOffersInTheNewOffersPopupListsTheOffersAndRedeemPaysIntoTheBalance() {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        AppPreferences(backend.context).setEmoneyOffersOnboardingShown(true)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = host(activity)
            fun frags() = host.childFragmentManager.fragments
            waitUntil(activity) { frags().any { it is NewEMoneyOffersDialogFragment && it.view != null } }
            frags().filterIsInstance<NewEMoneyOffersDialogFragment>().single().requireView().findViewById<View>(R.id.newOffersCheckButton).performClick()

            fun list() = frags().filterIsInstance<EMoneyOffersFragment>().firstOrNull()?.binding()?.recycleViewOffers
            waitUntil(activity) { list()?.findViewHolderForAdapterPosition(0) != null }
            assertEquals(listOf(31, 32), (list()!!.adapter as OffersListAdapter).offers.map { it.id })
            // With offers listed, the empty text stays hidden.
            assertEquals(View.GONE, frags().filterIsInstance<EMoneyOffersFragment>().single().binding().layoutEmptyOffers.root.visibility)

            list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.offerRedeemButton).performClick()
            waitUntil(activity) { activity.navController().currentDestination?.id == R.id.offerRedeemedBottomSheet }
            assertEquals(R.id.offerRedeemedBottomSheet, activity.navController().currentDestination?.id)
            assertEquals(2550.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
        } finally {
            StartApp.endProcess()
        }
    }
}
