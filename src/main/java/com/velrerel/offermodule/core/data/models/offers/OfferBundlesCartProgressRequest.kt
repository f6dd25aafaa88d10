/*
 * Gson form of a request that pairs offer bundle ids with the cart's virtual bundle products under
 * snake_case keys.
 */
package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * offerBundleIds is a mutable ArrayList and bundles is a var, so both can change after the object
 * is built.
 */
@Keep
data class OfferBundlesCartProgressRequest(
    @SerializedName("offer_bundle_ids")
    val offerBundleIds: ArrayList<Int>,

    @SerializedName("cart_virtual_bundles")
    var bundles: List<Product>
)
