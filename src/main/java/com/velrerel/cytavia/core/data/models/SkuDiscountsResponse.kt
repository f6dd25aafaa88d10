/*
 * Holds the current discount offer as Gson parses it: the offer name, the activeToMessage text
 * stored as expiryDate, and the list of discounted products.
 */
package com.velrerel.cytavia.core.data.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

@Keep
data class SkuDiscountsResponse(
    @SerializedName("activeToMessage") var expiryDate: String? = null,
    @SerializedName("offer_name") var offerName: String? = null,
    @SerializedName("products") var discountedProducts: ArrayList<Product>? = null
)
