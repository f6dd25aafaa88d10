/*
 * Converts a cart summary response into the card's UI model, replacing each null field except
 * sellerStatus with a neutral default such as 0, false, an empty string or an empty list.
 */
package app.soltatro

import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.cartandcheckout.core.data.models.CartSummaryResponse
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel

class CartSummaryCardMapper : Mapper<CartSummaryResponse, CartSummaryCardUIModel> {
    /**
     * A Velrerel cart always gets seller id -1, whatever the response holds; other carts fall back to
     * 0.
     */
    override fun map(model: CartSummaryResponse): CartSummaryCardUIModel = CartSummaryCardUIModel(
        sellerId = if (model.isVelrerelCart == true) -1
        else model.sellerId ?: 0,
        isVelrerelCart = model.isVelrerelCart ?: false,
        sellerName = model.sellerName ?: "",
        sellerLogo = model.sellerLogo ?: "",
        productImages = model.productImages ?: emptyList(),
        totalProducts = model.totalProducts ?: 0,
        totalPrice = model.totalPrice ?: 0.0,
        allConditionsMet = model.allConditionsMet ?: false,
        sellerStatus = model.sellerStatus
    )
}
