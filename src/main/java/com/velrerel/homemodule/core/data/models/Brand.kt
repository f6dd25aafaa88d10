/*
 * Holds one brand that Gson decodes from JSON and that Android components pass to each other as a
 * Parcelable.
 */
package com.velrerel.homemodule.core.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product
import kotlinx.parcelize.Parcelize

/**
 * name is read from name_ar or from its alternate key name. isSelected has no serialized key and
 * starts false. Every parameter has a default, so keys missing from the JSON keep these defaults.
 */
@Keep
@Parcelize
@StabilityInferred(parameters = 0)
data class Brand(
    @SerializedName(value="name_ar", alternate = ["name"])
    val name: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("id")
    val id: Int? =0,
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("is_dynamic_brand")
    var isDynamicBrand: Boolean? = false,
    @SerializedName("product_ids")
    val productIds: List<String>? = null,
    var isSelected: Boolean = false,
) : Parcelable
