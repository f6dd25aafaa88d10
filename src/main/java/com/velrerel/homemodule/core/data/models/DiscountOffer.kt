/*
 * Gson-mapped discount offer. Because every parameter has a default, showOffer stays false when
 * its key is absent, but an explicit JSON null still sets it to null.
 */
package com.velrerel.homemodule.core.data.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class DiscountOffer(
    @SerializedName("show_offer")
    var showOffer: Boolean? = false,
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("end_at")
    var endAt: String? = null,
    @SerializedName("image")
    var image: String? = null
)
