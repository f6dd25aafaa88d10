/*
 * Gson-mapped error payload that adds a list of suggested key/value entries and an error type
 * string to the shared message-details response.
 */
package com.velrerel.basemodule.models.emoney

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.MessageDetailsResponse

@Keep
class BalanceLimitResponseError(
    @SerializedName("suggestedValues")
    val suggestedValues: List<CustomKeyValue>? = emptyList(),
    @SerializedName("errorType")
    val errorType: String? = null
) : MessageDetailsResponse()
