package orders

import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Status

/**
 * The order that the legacy help's order issue form is about, read from its "order" argument: the
 * JSON of the order the help's order problems were opened with (nr.OrderSummary).
 */
class Order {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("created_at")
    var orderDate: String? = null

    @SerializedName("total")
    var totalPrice: Double = 0.0

    @SerializedName("date")
    var deliveryDate: String? = null

    @SerializedName("status")
    var status: Status? = null
}
