package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable with a null default, so a reply missing any key still parses and callers
 * must handle nulls.
 */
@Keep
@Parcelize
data class DWCashInInitiateResponse(

    /**
     * USSD Code for the Dial-Wallet service to use.
     */
    @SerializedName("ussdCode")
    val ussdCode: String? = null,

    /**
     * The number of seconds to wait for response from mobile.
     */
    @SerializedName("timeoutInSeconds")
    val timeoutInSeconds: Long? = null,

    /**
     * Total buffer that timeout has from and to the mobile side.
     */
    @SerializedName("timeoutMobileBuffer")
    val timeoutMobileBuffer: Long? = null,

    /**
     * Transaction identification number.
     */
    @SerializedName("requestId")
    val requestId:Int? = null,

    /**
     * Transaction wallet type.
     */
    @SerializedName("walletType")
    val walletType:String? = null
):Parcelable
