/*
 * Gathers cart ids, coupon, offer, discount, payment method, tenure, workflow and same-day
 * delivery choices into one Gson body with snake_case keys. Every field defaults to null, so
 * callers set only the values they have.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest

@Keep
data class RefreshInvoiceRequest(
    @SerializedName(value = "sales_carts_ids")
    val salesCartsIds: List<Int>? = null,

    @SerializedName(value = "coupon_id")
    val couponId: Int? = null,

    @SerializedName(value = "offer_name")
    val offerName: String? = null,

    @SerializedName(value = "discount")
    val discount: Double? = null,

    @SerializedName(value = "payment_method_id")
    val paymentMethodId: String? = null,

    @SerializedName(value = "selected_tenure")
    val selectedTenure: Int? = null,

    @SerializedName(value = "payment_method_details")
    val paymentDetailsRequest: PaymentDetailsRequest? = null,

    @SerializedName(value = "workflow_id")
    val workflowId: Int? = null,

    @SerializedName(value = "same_day_delivery_selected")
    val isSameDayDeliverySelected: Boolean? = null,
)
