/*
 * Holds the user and store profile that Gson builds from JSON and that Android passes between
 * components as a Parcelable. Gson fills the fields by their serialized names, falling back to the
 * listed alternates. writeToParcel flattens the fields into a fixed sequence, and
 * CREATOR.createFromParcel reads that same sequence back into a new instance. Any field that is
 * added or reordered must therefore change both methods in the same position.
 */
package com.velrerel.basemodule.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
public data class User(
    @SerializedName("id")
    public val id: Int = 0,
    @SerializedName("active")
    public val activation: Boolean = false,
    @SerializedName("isOutOfService")
    public val isOutOfService: Boolean = false,
    @SerializedName("name")
    public val name: String = "",
    @SerializedName(value = "phoneNumber", alternate = ["mobile"])
    public val phoneNumber:String = "",
    @SerializedName( alternate = ["token","rememberToken"],value = "remember_token")
    public val rememberToken: String = "",
    @SerializedName("hasSections")
    public val hasSections: Boolean = false,
    @SerializedName("isExist")
    public val isExist: Boolean = false,
    @SerializedName(value = "store_image",alternate = ["storeImage"])
    public var storeImage: String? = null,
    @SerializedName(value = "market_name",alternate = ["marketName"])
    public val marketName: String? = null,
    @SerializedName("marketTypeId")
    public val marketTypeId: Int = 0,
    @SerializedName("referrer_id")
    public val referrerId: String = "",
    @SerializedName("marketTypeName")
    public val marketTypeName: String = "",
    @SerializedName("districtName")
    public val districtName: String = "",
    @SerializedName( alternate = ["retailerStatusId"],value = "retailer_status_id")
    public var retailerStatusId: Int = 0,
    public var isSalesUser: Boolean = false,
    public var isRetailerPicked: Boolean = false,
    @SerializedName("address_details", alternate = ["addressDetails", "address"])
    public var addressDetails: Address? = null,
    @SerializedName("isSuperAppEnabled")
    public val isSuperAppEnabled: Boolean = false,
    @SerializedName("isInaccurateLocation")
    public val isInaccurateLocation: Boolean? = false
) : Parcelable {
    // Returns 0 because nothing written to the parcel is a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    // Writes each Boolean as an Int, 1 or 0, because createFromParcel turns it back with readInt()
    // != 0.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(id)
            writeInt(if (activation) 1 else 0)
            writeInt(if (isOutOfService) 1 else 0)
            writeString(name)
            writeString(phoneNumber)
            writeString(rememberToken)
            writeInt(if (hasSections) 1 else 0)
            writeInt(if (isExist) 1 else 0)
            writeString(storeImage)
            writeString(marketName)
            writeInt(marketTypeId)
            writeString(referrerId)
            writeString(marketTypeName)
            writeString(districtName)
            writeInt(retailerStatusId)
            writeInt(if (isSalesUser) 1 else 0)
            writeInt(if (isRetailerPicked) 1 else 0)
            // A leading 0 or 1 marks whether an Address follows, so the reader knows whether to
            // call Address.CREATOR or to leave the field null.
            if (addressDetails == null) writeInt(0) else {
                writeInt(1)
                addressDetails?.writeToParcel(dest, flags)
            }
            writeInt(if (isSuperAppEnabled) 1 else 0)
            // Keeps three states in the parcel: null writes only 0, false writes 1 then 0, and
            // true writes 1 then 1, so the reader takes a second Int only after a flag of 1.
            if (isInaccurateLocation == null) writeInt(0) else {
                writeInt(1)
                writeInt(if (isInaccurateLocation) 1 else 0)
            }
        }
    }
    // Rebuilds a User by passing the values positionally to the constructor, in exactly the order
    // writeToParcel wrote them; non-null String fields are read with !!.
    companion object CREATOR: Parcelable.Creator<User> {
        override fun createFromParcel(parcel: Parcel): User {
            return User(parcel.readInt(),parcel.readInt() != 0,parcel.readInt() != 0,parcel.readString()!!,parcel.readString()!!
                ,parcel.readString()!!,parcel.readInt() != 0,parcel.readInt() != 0,
                parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readString()!!,
                parcel.readString()!!,parcel.readString()!!, parcel.readInt(),
                parcel.readInt() != 0,parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        /**
         * Lets the platform allocate an array of empty slots when it unparcels a list of users.
         */
        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }

    }
}
