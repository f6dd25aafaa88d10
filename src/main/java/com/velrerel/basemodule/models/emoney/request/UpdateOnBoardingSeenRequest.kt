/*
 * Gson request body with one nullable flag, sent under the JSON key balanceLimitChange.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateOnBoardingSeenRequest(
    @SerializedName("balanceLimitChange")
    val balanceLimitChange: Boolean? = null
)
