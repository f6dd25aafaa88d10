/*
 * One settlement tier: an integer range of values and a BigDecimal tax. Settlement uses it to pick
 * the tier for an amount, and it is parcelled in a fixed field order.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class Tier(
    val id: Int = 0,
    val maxTierValue: Int = 0,
    val minTierValue: Int = 0,
    val tax: BigDecimal = BigDecimal(0)
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(maxTierValue)
        parcel.writeInt(minTierValue)
        // BigDecimal is Serializable, so it is written with Java serialization and cast back in
        // createFromParcel.
        parcel.writeSerializable(tax)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Matches when the value lies between minTierValue and maxTierValue, both inclusive.
     */
    fun isValueApplied(value: Double): Boolean {
        // The Int bounds widen to Double, so a 1–100 tier accepts 100.0 but rejects 100.5 and
        // 0.99.
        return value >= minTierValue && value <= maxTierValue
    }

    companion object CREATOR : Parcelable.Creator<Tier> {
        override fun createFromParcel(parcel: Parcel): Tier {
            return Tier(
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readSerializable() as BigDecimal
            )
        }

        override fun newArray(size: Int): Array<Tier?> {
            return arrayOfNulls(size)
        }
    }
}
