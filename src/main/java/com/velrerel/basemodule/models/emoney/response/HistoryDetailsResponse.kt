/*
 * Describes the detail view of one history entry: header texts and icons, calculation rows,
 * received amount, wallet balance and outcome. Gson fills it by the SerializedName keys, and
 * Parcelize lets it be passed in a Bundle.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult
import kotlinx.parcelize.Parcelize

/**
 * The JSON key calculationsDetails fills the property named details.
 */
@Keep
@Parcelize
open class HistoryDetailsResponse(
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("subIcon")
    val subIcon: String? = null,
    @SerializedName("calculationsDetails")
    val details: List<InfoItemResult>? = null,
    @SerializedName("walletReceivedAmount")
    val walletReceivedAmount: InfoItemResult? = null,
    @SerializedName("walletBalance")
    val walletBalance: WalletBalanceEntry? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("isSuccess")
    val isSuccess: Boolean? = null,
    @SerializedName("paidOutstandingAmount")
    val paidOutstandingAmount: Double? = null,
    @SerializedName("currencySymbol")
    val currencySymbol: String? = null
) : Parcelable {
    /**
     * Turns the nullable isSuccess into a plain Boolean: only true gives true, and both null and
     * false give false.
     */
    val isSuccessOperation: Boolean
        get() = isSuccess == true
}
