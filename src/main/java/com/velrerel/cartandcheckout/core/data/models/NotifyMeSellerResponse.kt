/*
 * Holds two optional texts; with no SerializedName, Gson matches JSON keys to the field names.
 */
package com.velrerel.cartandcheckout.core.data.models

import androidx.annotation.Keep

@Keep
data class NotifyMeSellerResponse(
    val message: String? = null,
    val notifyMeText: String? = null
)
