/*
 * Holds a title and an optional Product list, read by Gson and passed as a Parcelable. The list is
 * parceled by hand: the title, then a presence flag, then the size, then each product. The Parcel
 * constructor reads back in exactly that order. Changing only one side moves every later read out
 * of position.
 */
package com.velrerel.homemodule.core.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Product

@Keep
data class RecommendedProductsResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("products")
    var products: List<Product>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
        // A leading 0 marks a null list; items are read as written, nulls included
        products = if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            // The list is built with nullable items and then cast, because readParcelable can
            // return null for an item that was written as null.
            @Suppress("UNCHECKED_CAST")
            (ArrayList<Product?>(size).apply {
                repeat(size) {
                    add(parcel.readParcelable(RecommendedProductsResponse::class.java.classLoader))
                }
            } as List<Product>)
        } else null
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(title)
        // Example: two products write 1, then 2, then both parcels. A null list writes only 0, and
        // no size follows it.
        products?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { p -> parcel.writeParcelable(p, flags) }
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendedProductsResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendedProductsResponse {
            return RecommendedProductsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedProductsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
