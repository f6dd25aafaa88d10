/*
 * Holds a settlement's tiers and picks the tier whose range covers a given value. It parcels
 * itself by hand: the tier count is written first, so createFromParcel knows how many Tier records
 * to read back, in the same order.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Settlement(
    val id: Int = 0,
    val tiers: ArrayList<Tier> = ArrayList()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(tiers.size)
        tiers.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Scans tiers in list order and returns the first match, so an earlier tier wins where ranges
     * overlap; e.g. 50 with tiers 0–100 then 50–200 gives 0–100, and 300 gives null.
     */
    fun getApplicableTier(value: Double): Tier? {
        for (tier in tiers) {
            if (tier.isValueApplied(value)) {
                return tier
            }
        }
        return null
    }

    companion object CREATOR : Parcelable.Creator<Settlement> {
        override fun createFromParcel(parcel: Parcel): Settlement {
            val id = parcel.readInt()
            val size = parcel.readInt()
            val list = ArrayList<Tier>(size)
            for (i in 0 until size) {
                list.add(Tier.createFromParcel(parcel))
            }
            return Settlement(id, list)
        }

        override fun newArray(size: Int): Array<Settlement?> {
            return arrayOfNulls(size)
        }
    }
}
