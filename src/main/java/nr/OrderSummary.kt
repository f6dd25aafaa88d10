package nr

import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Status

/**
 * The order that the help's order-problem screens are about, as JSON in their "order" argument:
 * its id, status, total, creation and delivery dates.
 */
data class OrderSummary(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("status") val status: Status? = null,
    @SerializedName("total") val total: Double? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("date") val date: String? = null,
)
