/*
 * Drives the loyalty screen in a signed-in app against a fresh BackendStandIn. It checks points, a
 * challenge sheet and reward redemption, both on screen and in the backend's retailer record.
 * openLoyalty navigates with a source and waits for the points label. loyalty reads the nav host's
 * top fragment, while shown finds sheets and the success page on the activity's own fragment
 * manager. firstRow lays out a pager list so that its first row can be tapped. Every test starts
 * from a new process and a new backend.
 */
package offers

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.loyalty.R
import com.velrerel.loyalty.platform.view.LoyaltyFragment
import com.velrerel.loyalty.platform.view.brinevik.details.ChooseWalletBottomSheetDialog
import com.velrerel.loyalty.platform.view.brinevik.details.RedeemSuccessFragment
import com.velrerel.loyalty.platform.view.brinevik.details.RedeemableDetailsBottomSheetDialog
import com.velrerel.loyalty.platform.view.challenges.details.ChallengeDetailsBottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Jobs 52-54 through the loyalty screen (myApp://loyaltyFragment/{source}): the retailer's points, a challenge's
 * details, and a cashback reward redeemed into the chosen wallet.
 */
@RunWith(RobolectricTestRunner::class)
class LoyaltyScreenTest {
    private lateinit var backend: BackendStandIn
    /**
     * Used both to sign in and to find the same retailer in backend.state.
     */
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, mobile)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun loyalty(activity: Activity) =
        host(activity)
            .childFragmentManager.fragments.lastOrNull() as? LoyaltyFragment

    /**
     * Searches the activity's supportFragmentManager rather than the nav host's children and takes
     * the last fragment of type T, so fragments added there are found. It yields null until one is
     * attached.
     */
    private inline fun <reified T : Fragment> shown(activity: Activity): T? =
        (activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    private fun text(view: View?, id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    /**
     * Defaults to the ecom source; only the fintech test passes another. It returns only once the
     * points label has text, so callers start from a loaded screen.
     */
    private fun openLoyalty(source: String = "ecom"): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity)
            .navController.navigate("myApp://loyaltyFragment/$source".toUri())
        waitUntil(activity) { !text(loyalty(activity)?.view, R.id.labelPoints).isNullOrEmpty() }
        return activity
    }

    /** The first row of the list with [id] on the pager's current page, once the server's rows are in. */
    private fun firstRow(activity: Activity, id: Int): View {
        // Re-read on every call, taking the first child fragment of the loyalty screen whose view
        // holds a list with this id, so a page replaced between waits is found again.
        val list = { loyalty(activity)?.childFragmentManager?.fragments?.mapNotNull { it.view?.findViewById<RecyclerView>(id) }?.firstOrNull() }
        waitUntil(activity) { (list()?.adapter?.itemCount ?: 0) > 0 }
        // The list gets an exact 1080 by 1800 measure and layout so that it creates its child
        // views; without them getChildAt(0) has nothing to return.
        list()!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY))
        list()!!.layout(0, 0, 1080, 1800)
        return list()!!.getChildAt(0)
    }

    @Test
    fun theLoyaltyScreenShowsTheRetailersPoints() {
        val activity = openLoyalty()
        // The unit is the singular or plural word for the language the retailer reads.
        assertTrue(text(loyalty(activity)!!.view, R.id.labelPoints)!!.startsWith("1200 point"))
        // The tab not chosen keeps its label readable on its background.
        val redeem = loyalty(activity)!!.requireView().findViewById<TextView>(R.id.redeemButton)
        assertEquals("Redeem", redeem.text.toString())
        // Compares the raw colours. The cast expects the unchosen tab's background to be a plain
        // ColorDrawable and fails the test otherwise.
        assertNotEquals((redeem.background as ColorDrawable).color, redeem.currentTextColor)
    }

    @Test
    fun aChallengeOpensItsDetails() {
        val activity = openLoyalty()
        val row = firstRow(activity, R.id.rvChallengesList)
        assertEquals("Buy 3 items of Nile detergents", text(row, R.id.loyaltyDescTv))

        row.performClick()
        waitUntil(activity) { shown<ChallengeDetailsBottomSheetDialog>(activity)?.view != null }
        val sheet = shown<ChallengeDetailsBottomSheetDialog>(activity)!!.view
        // The sheet repeats the tapped row's description, which ties the sheet to that row.
        assertEquals("Buy 3 items of Nile detergents", text(sheet, R.id.descriptionTv))
        assertEquals("150", text(sheet, R.id.multiplyAmountTv))
    }

    @Test
    fun redeemingACashbackRewardPaysItIntoTheChosenWallet() {
        // Opened from e-money, a cashback reward may go to either wallet, so the retailer picks one.
        val activity = openLoyalty("fintech")
        val retailer = backend.state.retailerByMobile(mobile)!!
        // Read before redeeming, so the final check compares against the balance the retailer had
        // at this point.
        val balance = retailer.balance
        loyalty(activity)!!.requireView().findViewById<View>(R.id.redeemButton).performClick()
        firstRow(activity, R.id.rvRedeemsList).findViewById<View>(R.id.redeemCard).performClick()

        waitUntil(activity) { shown<RedeemableDetailsBottomSheetDialog>(activity)?.view != null }
        shown<RedeemableDetailsBottomSheetDialog>(activity)!!.requireView().findViewById<View>(R.id.redeem).performClick()
        waitUntil(activity) { shown<ChooseWalletBottomSheetDialog>(activity)?.view != null }
        val chooser = shown<ChooseWalletBottomSheetDialog>(activity)!!.requireView()
        // Confirm stays disabled until a wallet card is tapped, which is why the fintech card is
        // chosen first.
        assertFalse(chooser.findViewById<View>(R.id.confirmButton).isEnabled)
        chooser.findViewById<View>(R.id.fintechCard).performClick()
        chooser.findViewById<View>(R.id.confirmButton).performClick()

        waitUntil(activity) { shown<RedeemSuccessFragment>(activity)?.view != null }
        val message = text(shown<RedeemSuccessFragment>(activity)!!.view, R.id.titleText)!!
        assertTrue(message, message.startsWith("You got 50") && message.endsWith("Spend it from your e-money wallet"))
        // The first test reads 1200 points before any redeem, so 700 means this reward took 500
        // points. The balance gains 50, compared within 0.001.
        assertEquals(700, retailer.loyaltyPoints)
        assertEquals(balance + 50, retailer.balance, 0.001)
    }

    /**
     * Opened from commerce, a reward is redeemed into the commerce wallet with no wallet to choose;
     * Done leaves the loyalty page with the points left and no loading window over it.
     */
    @Test
    fun aRewardRedeemedFromCommerceLeavesNoLoadingWindow() {
        val activity = openLoyalty()
        loyalty(activity)!!.requireView().findViewById<View>(R.id.redeemButton).performClick()
        // Unlike the fintech test, no wallet chooser appears; the success page follows the details
        // sheet's redeem directly.
        firstRow(activity, R.id.rvRedeemsList).findViewById<View>(R.id.redeemCard).performClick()
        waitUntil(activity) { shown<RedeemableDetailsBottomSheetDialog>(activity)?.view != null }
        shown<RedeemableDetailsBottomSheetDialog>(activity)!!.requireView().findViewById<View>(R.id.redeem).performClick()
        waitUntil(activity) { shown<RedeemSuccessFragment>(activity)?.view != null }
        shown<RedeemSuccessFragment>(activity)!!.requireView().findViewById<View>(R.id.actionButton).performClick()

        // Waits until both the points read 700 and no shown dialog is still showing. The two
        // assertions after it repeat the checks so that a failure names which one broke.
        waitUntil(activity) { text(loyalty(activity)?.view, R.id.labelPoints)!!.startsWith("700") && ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertTrue(text(loyalty(activity)!!.view, R.id.labelPoints)!!.startsWith("700"))
        assertFalse("a loading window stays shown", ShadowDialog.getShownDialogs().any { it.isShowing })
    }
}
