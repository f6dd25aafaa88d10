/*
 * Describes a bundle sku that Gson builds and that also travels in a Parcel. writeToParcel writes
 * the eight fields in constructor order, and CREATOR reads them back in that same order. The two
 * lists must therefore change together.
 */
package com.velrerel.talabatbase.core.models.bundle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One sku inside a bundle ("skus" of a bundle): what it is, how many of it the bundle holds, and its
 * price inside the bundle against its own price.
 */
@Keep
data class BundleProduct(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("quantity") val quantity: Int = 0,
    @SerializedName("packing_unit_name") val packingUnitName: String? = null,
    @SerializedName("packing_unit_description") val packingUnitDescription: String? = null,
    @SerializedName("bundle_item_price") val bundleItemPrice: Double? = null,
    @SerializedName("original_price") val originalPrice: Double? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // writeValue records the value's type, so a null id comes back as null rather than 0.
            writeValue(id)
            writeString(name)
            writeString(image)
            // quantity is never null, so a plain int is written, and readInt reads it back.
            writeInt(quantity)
            writeString(packingUnitName)
            writeString(packingUnitDescription)
            writeValue(bundleItemPrice)
            writeValue(originalPrice)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleProduct> = object : Parcelable.Creator<BundleProduct> {
            override fun createFromParcel(parcel: Parcel): BundleProduct = with(parcel) {
                // The class loader is passed to each readValue call.
                val loader = BundleProduct::class.java.classLoader
                // The arguments are positional and follow the write order exactly. A swapped pair
                // of strings, such as name and image, would come back swapped.
                BundleProduct(
                    readValue(loader) as Int?,
                    readString(),
                    readString(),
                    readInt(),
                    readString(),
                    readString(),
                    readValue(loader) as Double?,
                    readValue(loader) as Double?
                )
            }

            // Holds nulls until the framework fills the array.
            override fun newArray(size: Int): Array<BundleProduct?> = arrayOfNulls(size)
        }
    }
}
