/*
 * Brand record parsed by Gson, where the logo URL can come from either of two JSON keys. It
 * exposes its id, logo and Arabic name through the ServiceGroup properties, and is flattened into
 * a Parcel as one int followed by two strings.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Brand(
    val brandId: Int = 0,
    val arabicName: String = "",
    @SerializedName(value ="logoPreSignedUrl", alternate = ["logoUrl"])
    val logoUrl: String = "",
):ServiceGroup{
    override val id: Int
        get() = brandId
    override val image: String
        get() = logoUrl
    override val name: String
        get() = arabicName

    /**
     * Reads brandId, arabicName and logoUrl in exactly the order writeToParcel writes them;
     * changing the order on one side only would shift every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(brandId)
        dest.writeString(arabicName)
        dest.writeString(logoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Brand> {
        override fun createFromParcel(parcel: Parcel): Brand {
            return Brand(parcel)
        }

        override fun newArray(size: Int): Array<Brand?> {
            return arrayOfNulls(size)
        }
    }
}
