package offers

import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.Order
import com.velrerel.offermodule.R
import com.velrerel.offermodule.platform.view.targetoffers.listing.TargetOffersFragment
import com.velrerel.offermodule.platform.view.targetoffers.terms.TargetTermsConditionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 49 through the targets screen (myApp://newTargetsFragment/{rankHomePage}): a two-tier monthly
 * target shows its first tier reached and what is left of the second, from the retailer's orders;
 * its terms button opens the targets' terms and conditions.
 */
@RunWith(RobolectricTestRunner::class)
class TargetOffersScreenTest {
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

    @Test
    fun aTargetShowsTheTierReachedAndWhatIsLeft() {
        val retailer = backend.state.retailerByMobile("01012345678")!!
        backend.state.orders += Order(id = 1, retailerId = retailer.id, status = "delivered", totalPrice = 1500.0)
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate("myApp://newTargetsFragment/-1".toUri())
        val list = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? TargetOffersFragment)
                ?.view?.findViewById<RecyclerView>(R.id.targetOffersList)
        }
        waitUntil(activity) { (list()?.adapter?.itemCount ?: 0) > 0 }
        // Measuring and laying the list out at 1080 by 4000 makes it create its rows, so
        // getChildAt(0) returns the first target's row.
        list()!!.measure(0, 0); list()!!.layout(0, 0, 1080, 4000)
        val row = list()!!.getChildAt(0)
        fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

        assertEquals("Monthly target", text(row, R.id.fourteenthText))
        assertEquals("Order for 1000 EGP", text(row, R.id.achievedTetView))
        assertEquals("Tier 2: Order for 3000 EGP", text(row, R.id.seventhText))
        // Tier 2 needs 3000 and the orders come to 1500, so 3000 - 1500 = 1500 is left. Tier 1, at
        // 1000, is already passed.
        assertEquals("1500 EGP left", text(row.findViewById(R.id.secondaryProgress), R.id.remainingProgressTv))

        val targets = host(activity).childFragmentManager.fragments.last() as TargetOffersFragment
        targets.requireView().findViewById<TextView>(R.id.offersButton).performClick()
        val terms = { host(activity).childFragmentManager.fragments.lastOrNull() as? TargetTermsConditionsFragment }
        // The wait ends only when the terms fragment exists, has a view and shows a non-empty
        // header.
        waitUntil(activity) { terms()?.view?.let { text(it, R.id.headerText) }?.isNotEmpty() == true }
        assertEquals("Target terms and conditions", text(terms()!!.requireView(), R.id.headerText))
        assertEquals(3, terms()!!.requireView().findViewById<RecyclerView>(R.id.termsList).adapter!!.itemCount)
    }
}
