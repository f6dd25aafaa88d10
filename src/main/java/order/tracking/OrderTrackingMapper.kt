/*
 * Turns an order tracking response into a UI model, replacing missing fields with fixed defaults.
 * The status and delivery tag helpers both rely on parseColor, so an absent or malformed color
 * string falls back to a default for that field instead of throwing. The map method just delegates
 * to toUiModel.
 */
package order.tracking

import androidx.compose.ui.graphics.Color
import com.velrerel.basemodule.utility.mapper.Mapper
import com.velrerel.homepage.core.data.models.homepageskeleton.DeliveryTag
import com.velrerel.homepage.core.data.models.homepageskeleton.OrderStatus
import com.velrerel.homepage.core.data.models.homepageskeleton.OrderTrackingResponse
import com.velrerel.homepage.view.compose.viewstate.OrderTrackingUIModel
import com.velrerel.talabatbase.core.models.responses.Seller
import home.model.OrderStatusModel
import home.model.TagOrderModel

class OrderTrackingMapper : Mapper<OrderTrackingResponse, OrderTrackingUIModel> {

    /**
     * A missing id becomes 0, and a missing text or image becomes "". Background and border colors
     * default to white, and text color defaults to black.
     */
    private fun mapStatus(status: OrderStatus): OrderStatusModel =
        OrderStatusModel(
            id = status.id ?: 0,
            title = status.text ?: "",
            iconUrl = status.image ?: "",
            bgColor = parseColor(status.backgroundColor, Color.White),
            textColor = parseColor(status.textColor, Color.Black),
            borderColor = parseColor(status.borderColor, Color.White)
        )

    /**
     * For example, "#FF0000" becomes opaque red. A string that Color.parseColor rejects, such as
     * "#12", throws IllegalArgumentException and yields the default.
     */
    private fun parseColor(colorString: String?, default: Color): Color = try {
        if (colorString == null) default else Color(android.graphics.Color.parseColor(colorString))
    } catch (e: IllegalArgumentException) { default }


    /**
     * The tag has no border color, and it uses the same white background and black text defaults
     * as the status.
     */
    private fun mapDeliveryTag(tag: DeliveryTag) = TagOrderModel(
        title = tag.text ?: "",
        bgColor = parseColor(tag.backgroundColor, Color.White),
        textColor = parseColor(tag.textColor, Color.Black),
    )
    /**
     * Every nullable field gets a default so the UI model is always complete; the currency is
     * left empty here for the caller to fill.
     */
    fun toUiModel(model: OrderTrackingResponse): OrderTrackingUIModel {

        return OrderTrackingUIModel(
            orderId = model.salesOrderId,
            orderStatusModel = mapStatus(model.orderStatus ?: OrderStatus()),
            seller =  model.sellerInfo ?: Seller(),
            productImages = model.productImages ?: emptyList(),
            productCounts = model.productsCount ?: 0,
            totalPrice = model.totalPrice ?: 0.0,
            currency = "",
            tag = mapDeliveryTag(model.deliveryTag ?: DeliveryTag())
        )

    }

    /**
     * This is the Mapper entry point, and it gives the same result as calling toUiModel directly.
     */
    override fun map(model: OrderTrackingResponse): OrderTrackingUIModel  = toUiModel(model)

}
