/*
 * Holds the data for one cart change on a product: increase or decrease, step quantity and source
 * name, with optional seller fields and an optional Bundle. Rank and out-of-stock id default to -1
 * when not given.
 */
package marketplace

import android.os.Bundle
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.SellerStatus

data class CartUpdateEvent(
    val product: Product,
    val isIncrease: Boolean,
    val sellerStatus: SellerStatus? = null,
    val sourceName: String,
    val stepQuantity: Int,
    val optionalBundle: Bundle? = null,
    val rankNumber: Int = -1,
    val originalOutOfStockProductId: Int = -1,
    val eventComponentId: Int? = null,
    val flowType: String? = null,
    val sellerId: Int? = null,
    val sellerName: String? = null,
    val sellerRank: Int? = null,
)
