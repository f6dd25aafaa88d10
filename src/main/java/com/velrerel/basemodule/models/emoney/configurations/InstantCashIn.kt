/*
 * Cash-in amount and currency taken from the "instantCashIn" JSON object.
 */
package com.velrerel.basemodule.models.emoney.configurations

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The amount is kept as a string, so callers must convert it before doing arithmetic.
 */
@Keep
class InstantCashIn(
    @SerializedName("value") val value: String?,
    @SerializedName("currency") val currency: String?
)
