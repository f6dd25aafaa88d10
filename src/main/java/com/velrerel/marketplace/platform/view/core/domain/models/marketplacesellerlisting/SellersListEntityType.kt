/*
 * Two-value enum that crosses Parcel boundaries by its constant name: writeToParcel stores the
 * name as a string and the creator rebuilds it with valueOf, so renaming a constant stops older
 * parcels from being read.
 */
package com.velrerel.marketplace.platform.view.core.domain.models.marketplacesellerlisting

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
enum class SellersListEntityType(
) : Parcelable {
    SELLER,
    COMPANY;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class SellersListEntityTypeCreator : Parcelable.Creator<SellersListEntityType> {
        override fun createFromParcel(source: Parcel): SellersListEntityType {
            // A missing or unknown name throws here rather than falling back to a default.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<SellersListEntityType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SellersListEntityType> = SellersListEntityTypeCreator()
    }
}
