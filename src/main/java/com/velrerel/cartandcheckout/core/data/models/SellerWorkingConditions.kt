/*
 * Gson fills each field from the JSON key named in its annotation; the Kotlin defaults are false,
 * false and empty.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SellerWorkingConditions(
    @SerializedName("isSubscribedNotification")
    val isSubscribedNotification: Boolean? = false,
    @SerializedName("isSellerClosed")
    val isSellerClosed: Boolean? = false,
    @SerializedName("sellerUpcomingOpeningTimeMessage")
    val sellerUpcomingOpeningTimeMessage: String? = ""
)
