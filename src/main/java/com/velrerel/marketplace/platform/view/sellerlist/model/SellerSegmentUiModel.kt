/*
 * Holds one seller segment with a checked flag, and moves it through Bundles by writing its three
 * fields to a Parcel and reading them back.
 */
package com.velrerel.marketplace.platform.view.sellerlist.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SellerSegmentUiModel(
    var isChecked: Boolean = false,
    val name: String,
    val id: Int,
) : Parcelable {

    class SellerSegmentUiModelCreator : Parcelable.Creator<SellerSegmentUiModel> {
        override fun createFromParcel(parcel: Parcel): SellerSegmentUiModel {
            return SellerSegmentUiModel(
                isChecked = parcel.readInt() != 0,
                name = parcel.readString()!!,
                id = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SellerSegmentUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellerSegmentUiModel> = SellerSegmentUiModelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in the order isChecked, name, id, and createFromParcel reads them in
     * the same order, so both sides must change together. isChecked is stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeString(name)
        dest.writeInt(id)
    }
}
