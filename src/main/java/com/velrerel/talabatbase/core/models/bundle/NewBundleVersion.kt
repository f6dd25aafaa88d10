/*
 * Holds one bundle as Gson maps it from JSON and lets it pass between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in that same order, so any new field must go into both at the same position. CREATOR
 * hands the framework the constructor to call when it unpacks a bundle.
 */
package com.velrerel.talabatbase.core.models.bundle

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.settings3.StockStatus

@Keep
data class NewBundleVersion(
    @SerializedName("bundle_id")
    val bundleId: Int,
    @SerializedName("bundle_name")
    val bundleName: String,
    @SerializedName("bundle_image")
    val bundleImage: String,
    @SerializedName("bundle_price")
    val bundlePrice: Double?,
    @SerializedName("original_price")
    val originalPrice: Double?,
    @SerializedName("stock")
    var stock: Int,
    @SerializedName("skus")
    val bundleProducts: List<BundleProduct>,
    @SerializedName("discount")
    val discount: Double,
    @SerializedName("currency")
    val currency: String,
    var quantity: Int = 0,
    var outOfStockStatusId: Int = StockStatus.IN_STOCK.value
) : Parcelable {
    /**
     * Each read mirrors one write in writeToParcel; the !! on strings holds because the non-null
     * string fields are always written with a value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readInt(),
        ArrayList<BundleProduct>().apply {
            // The count written ahead of the products says how many BundleProduct records follow,
            // and each is read by BundleProduct's own CREATOR, so its layout must match what
            // BundleProduct.writeToParcel writes.
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(BundleProduct.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(bundleId)
            writeString(bundleName)
            writeString(bundleImage)
            // A flag int comes before each nullable price: 0 means null with no double after it,
            // and 1 means a double follows; for example, a null bundlePrice writes only 0, and the
            // constructor reads 0 and yields null without consuming a double.
            if (bundlePrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(bundlePrice)
            }
            if (originalPrice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(originalPrice)
            }
            writeInt(stock)
            writeInt(bundleProducts.size)
            bundleProducts.forEach { product ->
                product.writeToParcel(this, flags)
            }
            writeDouble(discount)
            writeString(currency)
            // quantity and outOfStockStatusId are written last, matching the last two reads in the
            // constructor.
            writeInt(quantity)
            writeInt(outOfStockStatusId)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewBundleVersion> =
            object : Parcelable.Creator<NewBundleVersion> {
                override fun createFromParcel(parcel: Parcel): NewBundleVersion =
                    NewBundleVersion(parcel)

                override fun newArray(size: Int): Array<NewBundleVersion?> =
                    arrayOfNulls(size)
            }
    }
}
