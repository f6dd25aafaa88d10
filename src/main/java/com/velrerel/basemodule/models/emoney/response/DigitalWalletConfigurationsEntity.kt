/*
 * Describes one wallet's limits and display flags: the allowed amount range, badges to show, fee
 * handling, and the pattern and message used to check a wallet number.
 */
package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A plain class, so instances compare by identity; any field may be null when its key is absent.
 */
@Keep
class DigitalWalletConfigurationsEntity(
    @SerializedName(value = "minAmount")
    val minAmount: Int?,
    @SerializedName(value = "maxAmount")
    val maxAmount: Int?,
    @SerializedName(value = "displayNew")
    val displayNew: Boolean?,
    @SerializedName(value = "displayNoFees")
    val displayNoFees: Boolean?,
    @SerializedName(value = "showPolicy")
    val showPolicy: Boolean?,
    @SerializedName(value = "isPaymentExcludingFees")
    val isPaymentExcludingFees: Boolean?,
    @SerializedName(value = "maxAllowedNumbers")
    val maxAllowedNumbers: Int?,
    @SerializedName(value = "walletNumberRegex")
    val walletNumberRegex: String?,
    @SerializedName(value = "walletNumberErrorMsg")
    val walletNumberErrorMsg: String?
)
