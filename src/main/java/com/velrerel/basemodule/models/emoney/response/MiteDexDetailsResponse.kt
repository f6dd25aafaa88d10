/*
 * Holds MiteDex settings: the currency and its symbol, whole-number maxAmount and minValue, and an
 * instruction voice URL.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * No field has a default, and every field is nullable, so callers must handle any value being
 * absent.
 */
@Keep
data class MiteDexDetailsResponse(
    @SerializedName("currency")
    val currency: String?,
    @SerializedName("currencySymbol")
    val currencySymbol: String?,
    @SerializedName("maxAmount")
    val maxAmount: Int?,
    @SerializedName("minValue")
    val minValue: Int?,
    @SerializedName("instructionVoiceUrl")
    val instructionVoiceUrl: String?
)
