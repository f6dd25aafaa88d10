/*
 * Holds the icon, title and from/to texts for a cash-in amount, which Gson fills and which pass
 * between components through a Parcel.
 */
package com.velrerel.basemodule.models.emoney.cashinfinalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class CashInAmountDetailsResponse(
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("from")
    val from: String?,
    @SerializedName("to")
    val to: String?,
) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them: icon, title, from, to.
     * Reordering either side would shift values into the wrong fields. Null strings come back as
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(from)
        dest.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CashInAmountDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): CashInAmountDetailsResponse {
            return CashInAmountDetailsResponse(parcel)
        }

        override fun newArray(size: Int): Array<CashInAmountDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
