/*
 * Holds a list of recommended products plus a total count, parsed by Gson and passed between
 * components as a Parcelable. Each field is nullable and written after a 0/1 presence flag. The
 * product list also writes its size, so the creator knows how many Product entries to read through
 * Product.CREATOR.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The emptyList and 0 defaults apply only when a constructor argument is left out. The parcel
 * creator passes a null it reads straight through.
 */
@Keep
data class RecommendedMarketPlaceSkusResponse(
    @SerializedName("products") val products: List<Product>? = emptyList(),
    @SerializedName("totalItems") val totalItems: Int? = 0
):Parcelable {

    internal class RecommendedMarketPlaceSkusResponseCreator : Parcelable.Creator<RecommendedMarketPlaceSkusResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendedMarketPlaceSkusResponse {
            // Reads the flag, then the count, then that many products. A list written while empty
            // reads back as an empty list, not as null.
            val products = if (parcel.readInt() == 0) null else ArrayList<Product>().apply {
                repeat(parcel.readInt()) {
                    add(Product.CREATOR.createFromParcel(parcel))
                }
            }
            // totalItems must be read after all the products, because it comes after them in the
            // parcel.
            val totalItems = if (parcel.readInt() == 0) null else parcel.readInt()

            return RecommendedMarketPlaceSkusResponse(products, totalItems)
        }

        override fun newArray(size: Int): Array<RecommendedMarketPlaceSkusResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Example: two products with totalItems 5 write 1, 2, product, product, 1, 5. A null product
     * list writes only 0 before the totalItems flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (products == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(products.size)
            products.forEach { product ->
                product.writeToParcel(dest, flags)
            }
        }

        if (totalItems == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(totalItems)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecommendedMarketPlaceSkusResponse> =
            RecommendedMarketPlaceSkusResponseCreator()
    }

}
