package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Object for Skus in a request
 */
@Keep
data class SkuRequestObject(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("packing_unit_id")
    var packingUnitId: Int = 0,
)
