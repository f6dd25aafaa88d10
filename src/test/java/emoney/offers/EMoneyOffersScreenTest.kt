package emoney.offers

import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.emoneymodule.EMoneyBackend
import com.velrerel.emoneymodule.R
import com.velrerel.emoneymodule.platform.view.dialog.OnboardingOffersDialog
import com.velrerel.emoneymodule.platform.view.offers.newoffers.NewEMoneyOffersDialogFragment
import com.velrerel.emoneymodule.platform.view.offers.listoffers.EMoneyOffersFragment
import com.velrerel.emoneymodule.platform.view.offers.redeemoffer.OfferRedeemedBottomSheet
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * The e-money offers list (job 82), opened from the home's new-offers popup: the achieved offer
 * is redeemed and its reward paid into the balance by the server.
 */
@RunWith(RobolectricTestRunner::class)
class EMoneyOffersScreenTest {
    @get:Rule
    val backend = EMoneyBackend(mobile = "01055555555")

    private fun openOffers(block: (MainActivity, () -> Fragment?) -> Unit) {
        StartApp.signIn(backend.server, backend.mobile, id = 1002)
        try {
            val activity = StartApp.launchMainActivity() as MainActivity
            waitForStart(activity)
            val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            fun screen(): Fragment? = host.childFragmentManager.fragments.lastOrNull()
            activity.navController().navigate(Uri.parse("myApp://eMoneyHostFragment"))
            // The home's new-offers popup (an offer not yet notified) leads to the list.
            waitUntil(activity) { (screen() as? NewEMoneyOffersDialogFragment)?.view != null }
            screen()!!.requireView().findViewById<View>(R.id.newOffersCheckButton).performClick()
            waitUntil(activity) { host.childFragmentManager.fragments.any { it is EMoneyOffersFragment } }
            block(activity, ::screen)
        } finally {
            StartApp.endProcess()
        }
    }

    private fun offersList(activity: MainActivity): RecyclerView {
        val host = (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        return host.childFragmentManager.fragments.filterIsInstance<EMoneyOffersFragment>().single().binding().recycleViewOffers
    }

    @Test
    fun theAchievedOfferIsRedeemedIntoTheBalance() = openOffers { activity, screen ->
        val list = offersList(activity)
        waitUntil(activity) { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(3, list.adapter!!.itemCount)
        // The onboarding (an offer is still in progress) is skipped, which the preferences keep.
        (screen() as? OnboardingOffersDialog)?.view?.findViewById<View>(R.id.closeIcon)?.performClick()
        StartApp.settle(activity)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.offerRedeemButton).performClick()
        waitUntil(activity) { (screen() as? OfferRedeemedBottomSheet)?.view != null }
        val message = screen()!!.requireView().findViewById<TextView>(R.id.offerRedeemedMessageText).text.toString()
        assertTrue(message, "50" in message || "٥٠" in message)
        assertEquals(2550.0, backend.server.state.retailerByMobile(backend.mobile)!!.balance, 0.001)
    }
}
