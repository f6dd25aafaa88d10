/*
 * Wraps a single string; with no @SerializedName, Gson writes it under the key data.
 */
package com.velrerel.basemodule.models.emoney.request

import androidx.annotation.Keep

@Keep
data class OtpRequest(val data: String)
