/*
 * Gson request body for a product and packing unit; under Gson's default settings a null
 * packingUnitId is left out.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BackInStockRequest(
        @SerializedName("product_id")
        var productId: Int
        , @SerializedName("packing_unit_id")
        var packingUnitId: Int? = null)
