/*
 * Groups a tracking view type with optional current and delivered order data. Only the view type
 * has no default, so Kotlin callers must always supply it.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class OrderTracking(
    @SerializedName("current_order_view_type")
    var homeOrderTrackingViewType: HomeOrderTrackingViewType,
    @SerializedName("current_orders")
    var currentOrder: CurrentOrder? = null,
    @SerializedName("delivered_orders")
    var deliveredOrder: DeliveredOrder? = null,
)
