package com.velrerel.cartandcheckout.core.data.models.requests

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.requests.PaymentDetailsRequest

@Keep
data class RequestOrderParamsV3(
    @SerializedName("sales_cart_ids")
    val salesCartIds: List<Int>? = null,
    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,

    @SerializedName("tenure_value")
    val tenureValue: Int? = null,

    @SerializedName("credit_initial_amount")
    val creditInitialAmount: Double? = null,


    @SerializedName("tenure_price")
    val tenureInterest: Double? = null,
    @SerializedName("coupon_id")
    val couponId: Int? = null,
    @SerializedName("payment_method_id")
    val paymentMethodId: String? = null,

    @SerializedName("payment_method_details")
    val paymentDetailsRequest: PaymentDetailsRequest? = null,

    @SerializedName("workflow_id")
    val workflowId: Int? = null,

    /** The marketplace seller whose order this is (sent as the submit call's sellerId query). */
    @SerializedName("seller_id")
    val sellerId: Int? = null,

    /** The delivery date the retailer picked on the seller's invoice. */
    @SerializedName("preferred_delivery_date_sla")
    val deliveryDateTimeSla: Int? = null
)
