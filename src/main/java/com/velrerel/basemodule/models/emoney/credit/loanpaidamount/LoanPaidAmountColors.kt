/*
 * Holds the background and foreground colors for a paid loan amount, both as nullable text read by
 * Gson.
 */
package com.velrerel.basemodule.models.emoney.credit.loanpaidamount

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoanPaidAmountColors(
    @SerializedName("background")
    val background: String?,
    @SerializedName("foreground")
    val foreground: String?
) : Parcelable
