/*
 * Gson-mapped product reference whose JSON keys differ from property names; @Keep keeps it through
 * code shrinking.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AirshipProduct(
    @SerializedName("ProductId")
    var productId: Int? = 0,
    @SerializedName("PackingUnitId")
    var packingUnitId: Int? = 0,
    @SerializedName("isBundle")
    var isVirtualBundle: Boolean? = false
)
