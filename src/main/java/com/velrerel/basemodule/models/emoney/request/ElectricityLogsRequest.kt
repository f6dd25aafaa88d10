/*
 * Bundles an optional transaction id, log text, error code and type for an electricity log.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ElectricityLogsRequest(
    @SerializedName("transactionId")
    val transactionId: Long?,
    @SerializedName("logs")
    val errorLogs: String?,
    @SerializedName("errorCode")
    val errorCode: String?,
    @SerializedName("type")
    val type: String?,
)
