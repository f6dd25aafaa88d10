/*
 * Binds one DiscountTiersAdapter row for a tier and a packing unit, then reads the row's text
 * views. These are the saving per unit against the unit's original price, the quantity label and
 * the original price. The adapter is driven directly through one create and bind, with no
 * RecyclerView.
 */
package commerce

import android.widget.FrameLayout
import com.velrerel.talabatbase.core.models.DiscountTier
import com.velrerel.talabatbase.core.models.PackingUnit
import com.velrerel.talabatbase.platform.view.DiscountTiersAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A packing unit's discount tiers (product details, job 20): each row's price and what it saves per unit. */
@RunWith(RobolectricTestRunner::class)
class DiscountTiersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Creates the holder with a bare FrameLayout parent and binds position 0, the only tier in the
     * list.
     */
    private fun row(tier: DiscountTier, unit: PackingUnit?): DiscountTiersAdapter.ViewHolder {
        val adapter = DiscountTiersAdapter(arrayListOf(tier), context, unit, "EGP")
        return adapter.onCreateViewHolder(FrameLayout(context), 0).also { adapter.onBindViewHolder(it, 0) }
    }

    @Test
    fun aTierSavesTheDifferenceToTheOriginalPriceRoundedToCents() {
        val row = row(DiscountTier(quantity = 5, price = 10.333), PackingUnit(name = "Carton", originalPrice = 12.5))
        // 12.5 - 10.333 = 2.167, shown rounded to two decimals as 2.17 with the currency given to
        // the adapter.
        assertEquals("You save 2.17 EGP", row.savingsView.text.toString())
        assertEquals("5 Carton or more", row.quantityView.text.toString())
        // The original price is shown with two decimals, so 12.5 becomes 12.50.
        assertEquals("12.50", row.originalPriceView.text.toString())
    }

    @Test
    fun withoutAnOriginalPriceNothingIsSaved() {
        val row = row(DiscountTier(quantity = 3, price = 9.0), PackingUnit(name = "Box"))
        // PackingUnit is built without an original price, and the saving still prints with two
        // decimals, as zero.
        assertEquals("You save 0.00 EGP", row.savingsView.text.toString())
    }
}
