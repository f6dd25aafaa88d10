/*
 * Gson request body pairing cart products with virtual bundles; the property bundles is sent as
 * cartVirtualBundles.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AcquisitionOfferRequest(
        @SerializedName("cartProducts")
        var cartProducts: List<Product>,

        @SerializedName("cartVirtualBundles")
        var bundles: List<Product>)
