/*
 * Holds one flash offer as parsed from JSON by Gson through the serialized names, and lets it
 * travel between Android components as a Parcelable. Fields go into and come out of the parcel in
 * one fixed order, which the secondary constructor and writeToParcel must both follow.
 */
package com.velrerel.offermodule.core.data.models.offers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from renaming the fields that Gson fills by reflection; expiration_date
 * stays an unparsed string.
 */
@Keep
data class FlashOffer(
    @SerializedName("title")
    val title: String,
    @SerializedName("expiration_date")
    val expirationDate: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("discount_value")
    val discountValue: Float,
    @SerializedName("offer_type")
    val offerType: String,
    @SerializedName("retailer_usage_for_this_offer")
    val retailerUsageForThisOffer: Int,
    @SerializedName("max_usages_per_retailer")
    val maxUsagesPerRetailer: Int,
    @SerializedName("conditions")
    val conditions: List<String>,
    @SerializedName("terms_and_conditions")
    val termsAndConditions: List<String>
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string or list in the
     * parcel fails the non-null assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(expirationDate)
        parcel.writeString(description)
        parcel.writeFloat(discountValue)
        parcel.writeString(offerType)
        parcel.writeInt(retailerUsageForThisOffer)
        parcel.writeInt(maxUsagesPerRetailer)
        parcel.writeStringList(conditions)
        parcel.writeStringList(termsAndConditions)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks it up.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlashOffer> {
            override fun createFromParcel(parcel: Parcel): FlashOffer {
                return FlashOffer(parcel)
            }

            // Slots start null and are filled by the caller.
            override fun newArray(size: Int): Array<FlashOffer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
