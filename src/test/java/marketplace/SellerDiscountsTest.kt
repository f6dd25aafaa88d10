/*
 * Opens a seller's discounts screen by destination id, for seller 11 with product 102 excluded. It
 * then lays out the list and checks that only the remaining discounted product is shown and that
 * the title counts it.
 */
package marketplace

import android.app.Activity
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.marketplace.R
import com.velrerel.marketplace.platform.view.cytavia.sellerskudiscounts.SellerSkuDiscountsFragment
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
 * Job 44, a seller's discounts: the seller page's action to its discounts opens the screen with
 * that seller's discounted SKUs only, less the ones the page already shows, and counts them.
 */
@RunWith(RobolectricTestRunner::class)
class SellerDiscountsTest {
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
     * Null until the seller discounts fragment is on top.
     */
    private fun screen(activity: Activity) =
        host(activity).childFragmentManager.fragments.lastOrNull() as? SellerSkuDiscountsFragment

    @Test
    fun aSellersDiscountsListItsDiscountedSkusLessTheExcludedOnes() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // excludeDiscountProductIds is passed as a string; here it holds a single id.
        host(activity).navController.navigate(
            R.id.sellerSkuDiscountsFragment, bundleOf("sellerId" to 11, "excludeDiscountProductIds" to "102")
        )
        val products = { screen(activity)?.view?.findViewById<RecyclerView>(R.id.discountList) }
        // At least one row must be in the adapter before the list is read.
        waitUntil(activity) { (products()?.adapter?.itemCount ?: 0) >= 1 }
        val list = products()!!
        // The layout is tall enough to attach every row as a child.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)

        val names = (0 until list.childCount).map {
            // The name view's id comes from the talabatbase module's resources.
            list.getChildAt(it).findViewById<TextView>(com.velrerel.talabatbase.R.id.productsAdapterName).text.toString()
        }
        // With 102 excluded, a single product remains.
        assertEquals(listOf("Cola 330ml can"), names)
        // The title counts the listed products, 1 here.
        assertEquals("1 discounted products", screen(activity)!!.view!!.findViewById<TextView>(R.id.titleText).text.toString())
    }
}
