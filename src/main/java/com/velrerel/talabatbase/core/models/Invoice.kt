/*
 * Describes one invoice row, a title and value with optional bold styling, colors and a tag,
 * parsed by Gson and made Parcelable by hand.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Invoice(

    @SerializedName("title")
    val title: String? = null,
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("bold")
    val isBold: Boolean = false,
    @SerializedName("value_color")
    val valueColor: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("tag")
    val tag: String? = null,
    @SerializedName("tag_color")
    val tagColor: String? = null

) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(value)
        // The flag travels as an int, 1 or 0, and is read back with != 0.
        dest.writeInt(if (isBold) 1 else 0)
        dest.writeString(valueColor)
        dest.writeString(backgroundColor)
        dest.writeString(tag)
        dest.writeString(tagColor)
    }

    class InvoiceCreator : Parcelable.Creator<Invoice> {
        /**
         * The fields are read in exactly the order writeToParcel writes them. The last four
         * strings are valueColor, backgroundColor, tag and tagColor, so reordering either side
         * swaps those values.
         */
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Invoice> = InvoiceCreator()
    }



}
