/*
 * Gson-mapped pricing policy holding cost items, an optional cap and tiers, made Parcelable so it
 * can be passed between Android components. writeToParcel and the parcel constructor must keep the
 * same order: cost items, cap, then tiers. Each nullable value gets an int presence flag. Each
 * list also gets its size, followed by its items. Nested items are written and read by the
 * PricingTierItem and CapDetails parcel code.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentPolicyResponse(
    @SerializedName("costItems")
    val costItems: List<PricingTierItem>? = arrayListOf(),
    @SerializedName("cap")
    val capDetails: CapDetails? = null,
    @SerializedName("tiers")
    val tiers: List<PricingTierItem>? = arrayListOf()
) : Parcelable {
    // Each nullable value is preceded by a presence flag; lists also carry their size.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { PricingTierItem.CREATOR.createFromParcel(parcel) },
        if (parcel.readInt() == 0) null else CapDetails.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { PricingTierItem.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (costItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size lets the reader rebuild the list. Two tiers are written as 1, 2, then two
            // item records. An empty list is written as 1, 0, so it reads back as an empty list,
            // not null.
            parcel.writeInt(costItems.size)
            for (item in costItems) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (capDetails == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The cap's own writer fills the parcel here, and the constructor reads it back
            // through CapDetails.CREATOR at the same position.
            capDetails.writeToParcel(parcel, flags)
        }
        if (tiers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tiers.size)
            for (item in tiers) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR, which this
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<PaymentPolicyResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentPolicyResponse {
            return PaymentPolicyResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentPolicyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
