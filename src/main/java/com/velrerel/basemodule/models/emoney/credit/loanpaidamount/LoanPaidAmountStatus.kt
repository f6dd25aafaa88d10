/*
 * Holds a paid loan amount's status as a display title and a type, both nullable text.
 */
package com.velrerel.basemodule.models.emoney.credit.loanpaidamount

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LoanPaidAmountStatus(
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?
) : Parcelable
