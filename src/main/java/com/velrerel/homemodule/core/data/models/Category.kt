/*
 * Holds one category that Gson decodes and that can be parcelled, nesting its brands and a list of
 * product ids.
 */
package com.velrerel.homemodule.core.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * image comes from cover_image or from its alternate key image. isSelected has no serialized key
 * and defaults to false. Because every parameter has a default, keys absent from the JSON stay at
 * these values.
 */
@Keep
@Parcelize
@StabilityInferred(parameters = 0)
data class Category(
    @Expose
    @SerializedName("id")
    var id: Int?=null,
    @Expose
    @SerializedName("name")
    var name: String? = null,
    @Expose
    @SerializedName(value="cover_image", alternate = ["image"])
    var image: String? = null,
    @SerializedName("brands")
    val brands: List<Brand>? = null,
    @SerializedName("product_ids")
    val productIds: List<String>? = null,
    var isSelected: Boolean = false,
) : Parcelable
