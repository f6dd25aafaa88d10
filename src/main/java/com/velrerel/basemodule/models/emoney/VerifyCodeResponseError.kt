/*
 * Gson model for an error reply that extends the shared message response.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.MessageResponse

@Keep
class VerifyCodeResponseError(
    @SerializedName("extraData") val extraData: String?,
    @SerializedName("details") val detailsMessage: String?
) : MessageResponse() {
    /**
     * Parsed from extraData, so "2" gives 2, while null or non-numeric text gives null.
     */
    val wrongPasswordTriesCount
        get() = extraData?.toIntOrNull()
}
