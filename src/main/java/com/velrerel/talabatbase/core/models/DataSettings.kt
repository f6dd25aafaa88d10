/*
 * A settings payload with the retailer's geo data and flags for a pending cash collection request,
 * a same-day credit order delivery and home reorder onboarding.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.RetailerGeo

@Keep
data class DataSettings(
    @Expose
    @SerializedName("geo")
    val retailer_geo: RetailerGeo? = null,
    @SerializedName("has_cash_collection_request")
    val hasTalbeRenRequest: Boolean = false,
    @SerializedName("has_credit_sales_order_should_be_delivered_today")
    val hasCreditOrderCollectionRequest: Boolean = false,
    @SerializedName("enable_reorder_onboarding")
    val enableHomeReorderOnBoarding: Boolean? = false
)
