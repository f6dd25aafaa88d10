/*
 * Carries the marketplace part of an order response, read from JSON by Gson; both fields stay null
 * when their keys are absent.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.SellerInfo
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class MarketPlaceOrderResponse(
    @SerializedName("sellerInfo")
    var sellerInfo: SellerInfo? = null,

    @SerializedName("deliveredBySeller")
    val deliveredBySeller: Boolean? = null
) : Parcelable
