/*
 * Describes an item by ID, Arabic name and logo URL. Gson fills it from JSON, and it can be passed
 * through an Android Parcel, which is written and read by hand in a fixed field order.
 */
package com.velrerel.basemodule.models.emoney.offers

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class IncludeExcludeItem(
    @SerializedName("id") val id: Int,
    @SerializedName("arabicName") val arabicName: String?,
    @SerializedName("logoUrl") val logoUrl: String?,
) : Parcelable {

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel: id, then arabicName,
     * then logoUrl. Reordering either side puts values into the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(arabicName)
        dest.writeString(logoUrl)
    }

    class ParcelCreator : Parcelable.Creator<IncludeExcludeItem> {
        override fun createFromParcel(parcel: Parcel): IncludeExcludeItem {
            return IncludeExcludeItem(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<IncludeExcludeItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IncludeExcludeItem> = ParcelCreator()
    }
}
