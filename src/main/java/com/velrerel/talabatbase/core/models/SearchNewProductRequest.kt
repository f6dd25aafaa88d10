/*
 * Request body naming the product and bundle ids to leave out of a search. Both lists start empty.
 */
package com.velrerel.talabatbase.core.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@Keep
data class SearchNewProductRequest(
    @SerializedName("exceptProductsIds")
    val productsId: ArrayList<Int>? = arrayListOf(),
    @SerializedName("exceptBundlesIds")
    val bundleIds: ArrayList<Int>? = arrayListOf(),
)
