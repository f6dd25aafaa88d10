/*
 * Carries the product ids and bundle ids sent in a supply chain request; both default to empty
 * lists.
 */
package com.velrerel.talabatbase.core.models.cart

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 0)
data class SupplyChainRequest(
    @SerializedName("products_ids")
    val productsId: ArrayList<Int>? = ArrayList(),

    @SerializedName("bundles_ids")
    val bundleIds: ArrayList<Int>? = ArrayList()
)
