/*
 * Holds an instant balance-limit change that is read from JSON and passed between Android
 * components as a Parcelable.
 */
package com.velrerel.basemodule.models.emoney.configurations

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Property names differ from the JSON keys: balanceAmount comes from "retailerMaxLimit" and
 * currencySymbol from "retailerInstantLimitCurrency". Every parameter has a default, so a
 * no-argument constructor exists and a missing key keeps 0.0, false or null.
 */
@Keep
@kotlinx.parcelize.Parcelize
class BalanceLimitChange(
    @SerializedName("retailerMaxLimit") val balanceAmount: Double? = 0.0,
    @SerializedName("isLimitIncreased") val isIncreased: Boolean? = false,
    @SerializedName("retailerInstantLimitCurrency") val currencySymbol: String? = null
) : Parcelable
