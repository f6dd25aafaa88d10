package com.velrerel.offermodule.core.data.models.offers

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 *
 * @property offerBundleIds List<Int>? optional
 * @property brandProductIds List<Int>? optional
 * @property offerProductIds List<Int>? optional
 * @property cartProducts List<Product>
 * @property bundles List<Product>
 */
@Keep
data class OfferCartProgressRequest(
    @SerializedName("offer_bundle_ids")
    val offerBundleIds: List<Int>? = null,
    @SerializedName("offer_brand_ids")
    val brandProductIds: List<Int>? = null,
    @SerializedName("offer_product_ids")
    val offerProductIds: List<Int>? = null,
    @SerializedName("cart_products")
    var cartProducts: List<Product>,
    @SerializedName("cart_virtual_bundles")
    var bundles:List<Product>

)
