/*
 * Describes one milestone: an nmv value, reward data, whether it is achieved, progress entries, a
 * DetailsCondition, and optional coupon details and market type, all mapped from JSON by Gson.
 * writeToParcel flattens these fields in declaration order and hands nested objects to their own
 * writeToParcel. CREATOR rebuilds the object by reading that same sequence. Since a Parcel stores
 * no field names, adding or reordering a field means changing both methods together.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Milestone(
    @SerializedName("nmv")
    val nmv: Float,
    @SerializedName("reward_type")
    val rewardType: Int,
    @SerializedName("reward_value")
    val rewardValue: String,
    @SerializedName("achieved")
    val isAchieved: Boolean,
    @SerializedName("reward")
    val reward: Float,
    @SerializedName("bold_text")
    val boldText: String = "",
    @SerializedName("condition")
    val condition: String,
    @SerializedName("milestone_progress")
    val mileStoneProgress: List<MilestoneProgress>,
    @SerializedName("details_condition")
    val detailsCondition: DetailsCondition,
    @SerializedName("coupon_details")
    val couponDetails: CouponDetails? = null,
    @SerializedName("market_type")
    val marketType: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(nmv)
        dest.writeInt(rewardType)
        dest.writeString(rewardValue)
        // The boolean is stored as an int, 1 for true and 0 for false; createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (isAchieved) 1 else 0)
        dest.writeFloat(reward)
        dest.writeString(boldText)
        dest.writeString(condition)
        // The size comes first so the reader knows how many MilestoneProgress records follow; for
        // example, two entries write 2 and then both records.
        dest.writeInt(mileStoneProgress.size)

        for (progress in mileStoneProgress) {
            progress.writeToParcel(dest, flags)
        }

        detailsCondition.writeToParcel(dest, flags)

        // presence flag, followed by the coupon details when present
        couponDetails?.let {
            dest.writeInt(1)
            couponDetails.writeToParcel(dest, flags)
        } ?: run {
            dest.writeInt(0)
        }

        // marketType may be null; writeString accepts null and createFromParcel reads it without a
        // non-null assertion, so a null value survives the round trip.
        dest.writeString(marketType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Milestone> {
        /**
         * Reads values in the exact write order. The int flag decides whether a CouponDetails
         * record follows, so reading 0 gives null and nothing more is read for the coupon.
         */
        override fun createFromParcel(parcel: Parcel): Milestone =
            Milestone(
                parcel.readFloat(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                MilestoneProgress.CREATOR.let { item ->
                    ArrayList<MilestoneProgress>().apply {
                        (0 until parcel.readInt()).forEach { index ->
                            this += item.createFromParcel(parcel)
                        }
                    }
                },
                DetailsCondition.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CouponDetails.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )


        override fun newArray(size: Int): Array<Milestone?> = arrayOfNulls(size)
    }
}
