/*
 * Tracking state that Gson reads from the JSON strings "0", "1" and "2" through SerializedName.
 * viewTypeId repeats the same number as an Int.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
enum class HomeOrderTrackingViewType(val viewTypeId: Int) {
    @SerializedName("0")
    NO_ORDERS(0),

    @SerializedName("1")
    HAVE_ORDERS(1),

    @SerializedName("2")
    ORDERS_DELIVERED_TODAY(2)
}
