/*
 * Gson model pairing a string key with one Product, read from a JSON entry.
 */
package com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategorySkus

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

/**
 * Both fields default to null, so absent JSON keys leave them null.
 */
@Keep
data class CategoryProductEntity(
    @SerializedName("key")
    val key: String?=null,
    @SerializedName("value")
    val value: Product?=null
)
