/*
 * Holds a list of Product items, read from the JSON key items, and a Seller; both default to null
 * when absent.
 */
package com.velrerel.homemodule.core.data.models.sectiondetails

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.responses.Seller

@Keep
data class SectionDetailsProductsEntity(
    @SerializedName("items")
    val productsList: List<Product>? = null,
    @SerializedName("seller")
    val seller: Seller? = null

)
