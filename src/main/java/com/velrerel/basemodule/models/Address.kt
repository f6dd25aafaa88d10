/*
 * Holds an address and its location, filled by Gson from either camelCase or snake_case keys and
 * passed between components as a Parcel. The nullable Int fields are written with a flag first: 0
 * alone means null, and 1 is followed by the value. The String fields are written directly because
 * writeString accepts null. AddressParcelCreator reads everything back in the writer's order, so
 * the two must stay in step.
 */
package com.velrerel.basemodule.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Address(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("latitude") val latitude: String? = null,
    @SerializedName("longitude") val longitude: String? = null,
    @SerializedName(value = "mainStreet", alternate = ["main_street"]) val mainStreet: String? = null,
    @SerializedName(value = "sideStreet", alternate = ["side_street"]) val sideStreet: String? = null,
    @SerializedName(
        value = "buildingNumber",
        alternate = ["building_number"]
    ) val building_number: String? = null,
    @SerializedName(value = "districtId", alternate = ["district_id"]) val selectedDistrictId: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address> = AddressParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, id = 7 writes 1 then 7, and id = null writes only 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(latitude)
        dest.writeString(longitude)
        dest.writeString(mainStreet)
        dest.writeString(sideStreet)
        dest.writeString(building_number)
        if (selectedDistrictId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(selectedDistrictId)
        }
    }

    class AddressParcelCreator : Parcelable.Creator<Address> {
        override fun createFromParcel(`in`: Parcel): Address {
            // The value is read only when the flag is non-zero, so the read position stays in step
            // with what the writer wrote.
            val id: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
            val latitude = `in`.readString()
            val longitude = `in`.readString()
            val mainStreet = `in`.readString()
            val sideStreet = `in`.readString()
            val buildingNumber = `in`.readString()
            // Uses the same flag-then-value layout as id, so a flag of 0 gives null and nothing
            // more is read.
            val selectedDistrictId: Int? = if (`in`.readInt() == 0) null else `in`.readInt()
            return Address(
                id, latitude, longitude, mainStreet, sideStreet,
                buildingNumber, selectedDistrictId
            )
        }

        override fun newArray(size: Int): Array<Address?> {
            return arrayOfNulls(size)
        }
    }
}
