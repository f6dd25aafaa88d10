/*
 * Gson request body holding one nullable flag under the JSON key viewed.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OnBoardingStatusRequest(
    @SerializedName("viewed")
    val viewed: Boolean? = null
)
