package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Response of checking Several Skus
 */
@Keep
data class SeveralSkusResponse(
    @SerializedName("valid_products")
    var validProduct: ArrayList<Product>? = null,
    @SerializedName("invalid_products")
    var invalidProduct: ArrayList<Product>? = null
)
