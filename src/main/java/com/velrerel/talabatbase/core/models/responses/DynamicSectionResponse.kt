/*
 * Models one server-defined section: an id, a display name and its product list.
 */
package com.velrerel.talabatbase.core.models.responses

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * Properties are mutable and nullable, so a missing JSON key leaves null instead of failing the
 * parse.
 */
@Keep
data class DynamicSectionResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("products")
    var products: ArrayList<Product>? = null,
)
