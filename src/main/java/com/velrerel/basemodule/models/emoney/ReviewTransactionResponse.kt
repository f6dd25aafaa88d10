/*
 * Gson model for the reply to a transaction review: two lists of info items plus extra messages.
 * All three may be null, so readers must check before use.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReviewTransactionResponse(
    @SerializedName("calculationItems")
    val calculationItems: ArrayList<InfoItemResult>? = ArrayList(),
    @SerializedName("serviceChargeItems")
    val serviceChargeItems: ArrayList<InfoItemResult>? = ArrayList(),
    @SerializedName("extraMessage")
    val extraMessages: List<ExtraMessage>?
)
