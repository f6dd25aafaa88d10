/*
 * Request body listing SKU id/packing-unit pairs under "products"; starts empty.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SeveralSkusRequest(
    @SerializedName("products")
    var products: ArrayList<SkuRequestObject> = arrayListOf()
)
