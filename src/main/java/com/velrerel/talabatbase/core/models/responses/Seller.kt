/*
 * Describes a seller that Gson builds and that is carried between screens in a Parcel.
 * writeToParcel and CREATOR handle the sixteen fields in one fixed order, so a field must be added
 * to both at the same position. The nested SellerStatus is written inline behind a presence flag
 * instead of through writeValue.
 */
package com.velrerel.talabatbase.core.models.responses

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Marketplace seller as the backend sends it (seller info of a cart, a section or a sales order);
 * every field may be absent and defaults to null.
 */
@Keep
data class Seller(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("logo") val logo: String? = null,
    @SerializedName("minTicketSize") val minTicketSize: Double? = null,
    @SerializedName("minQuantityPerOrder") val minQuantityPerOrder: Int? = null,
    @SerializedName("deliverySlaMin") val deliverySlaMin: Int? = null,
    @SerializedName("deliverySlaMax") val deliverySlaMax: Int? = null,
    @SerializedName("rank") val rank: Double? = null,
    @SerializedName("sla") val sla: Int? = null,
    @SerializedName("sellerSegment") val sellerSegment: String? = null,
    @SerializedName("deliverySlaText") val deliverySlaText: String? = null,
    @SerializedName("sellerStatus") val sellerStatus: SellerStatus? = null,
    // A product's seller (its packing unit's offer): price, stock cap and tags.
    @SerializedName("price") val price: Double? = null,
    @SerializedName("originalPrice") val originalPrice: Double? = null,
    @SerializedName("maximumSalesOrder") val maximumSalesOrder: Int? = null,
    @SerializedName("tags") val tags: List<com.velrerel.talabatbase.core.models.Tag>? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeValue(id)
            writeString(name)
            writeString(logo)
            // Nullable numbers go through writeValue and readValue so that null survives the round
            // trip.
            writeValue(minTicketSize)
            writeValue(minQuantityPerOrder)
            writeValue(deliverySlaMin)
            writeValue(deliverySlaMax)
            writeValue(rank)
            writeValue(sla)
            writeString(sellerSegment)
            writeString(deliverySlaText)
            // The flag is 1 when a status follows and 0 when it is absent. For a null status only
            // the 0 is written, and the next value read is price. The reader checks the flag
            // before calling SellerStatus.CREATOR.
            writeInt(if (sellerStatus == null) 0 else 1)
            sellerStatus?.writeToParcel(this, flags)
            writeValue(price)
            writeValue(originalPrice)
            writeValue(maximumSalesOrder)
            // For a List, Parcel.writeValue writes each element with writeValue, so every Tag must
            // be a type a Parcel can write.
            writeValue(tags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Seller> = object : Parcelable.Creator<Seller> {
            override fun createFromParcel(parcel: Parcel): Seller = with(parcel) {
                // Each readValue uses this class's loader, including the one for the tags list.
                val loader = Seller::class.java.classLoader
                // Reads in write order. The status position first reads its flag and then, when
                // the flag is set, the status's own six fields.
                Seller(
                    readValue(loader) as Int?,
                    readString(),
                    readString(),
                    readValue(loader) as Double?,
                    readValue(loader) as Int?,
                    readValue(loader) as Int?,
                    readValue(loader) as Int?,
                    readValue(loader) as Double?,
                    readValue(loader) as Int?,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else SellerStatus.CREATOR.createFromParcel(this),
                    readValue(loader) as Double?,
                    readValue(loader) as Double?,
                    readValue(loader) as Int?,
                    @Suppress("UNCHECKED_CAST")
                    (readValue(loader) as List<com.velrerel.talabatbase.core.models.Tag>?),
                )
            }

            // Holds nulls until the framework fills the array.
            override fun newArray(size: Int): Array<Seller?> = arrayOfNulls(size)
        }
    }
}
