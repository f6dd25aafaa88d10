package model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One entry of the credit line's history: a loan taken for an order (a negative amount) or its
 * repayment. The two labels have no key; the list fills them in from the date after parsing.
 */
@Keep
data class CreditTransaction(
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("amount") val amount: Double? = null,
    @SerializedName("created_at") val date: String = "",
    @SerializedName("type") val type: String? = null,
    var firstLabel: String? = null,
    var secondLabel: String? = null
)
