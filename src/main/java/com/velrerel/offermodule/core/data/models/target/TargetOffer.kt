/*
 * Holds a target offer that Gson fills from the JSON keys in the annotations, and carries it
 * between Android components as a Parcelable. writeToParcel writes the fields in a fixed order,
 * and TargetOfferParcelCreator reads them back in exactly that order, so a field added or moved
 * must change at the same position in both. Each nullable field is preceded by a 0/1 presence
 * flag, and lists also write their size before their elements.
 */
package com.velrerel.offermodule.core.data.models.target

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.coupon.BrandedCouponDetails

/**
 * Stops code shrinking from removing or renaming this class, since Gson matches fields by
 * reflection.
 */
@Keep
data class TargetOffer(
    @SerializedName("header_text")
    val targetName: String,
    @SerializedName("header_icon")
    val targetIcon: String,
    @SerializedName("type")
    val targetType: Int,
    @SerializedName("target_id")
    val targetId: Int,
    @SerializedName("to")
    val to: String,
    @SerializedName("target_number_of_tiers")
    val targetNumberOfTiers: Int,
    @SerializedName("retailer_progress_nmv")
    val retailerProgressNmv: Float,
    @SerializedName("achieved")
    val isAchieved: Boolean,
    @SerializedName("milestones")
    val milestones: List<Milestone>? = null,
    @SerializedName("brands")
    val brands: List<BrandBased>? = null,

    @SerializedName("current_milestone")
    val currentMilestone: Milestone? = null,
    @SerializedName("achieved_milestone")
    val achievedMilestone: Milestone? = null,
    @SerializedName("details")
    val details: Details? = null,

    @SerializedName("isCocaColaBrand")
    val isColaBrand: Boolean? = false,

    @SerializedName("redemption_method")
    val redemptionMethodType: Int?,

    @SerializedName("branded_coupon_details")
    val brandedCouponDetails: BrandedCouponDetails?
) : Parcelable {


    /**
     * Kotlin evaluates the named arguments below in the order written, so each parcel read
     * consumes the next value that writeToParcel produced.
     */
    class TargetOfferParcelCreator : Parcelable.Creator<TargetOffer> {
        override fun createFromParcel(parcel: Parcel): TargetOffer {
            // The !! reads mean a parcel holding null for a required string throws
            // NullPointerException instead of building a partial offer.
            return TargetOffer(
                targetName = parcel.readString()!!,
                targetIcon = parcel.readString()!!,
                targetType = parcel.readInt(),
                targetId = parcel.readInt(),
                to = parcel.readString()!!,
                targetNumberOfTiers = parcel.readInt(),
                retailerProgressNmv = parcel.readFloat(),
                isAchieved = parcel.readInt() != 0,
                milestones = if (parcel.readInt() == 0)
                    null
                else
                    mutableListOf<Milestone>().apply {
                        // The size comes after the presence flag, so two milestones are read as 1,
                        // 2, then two Milestone records.
                        repeat(parcel.readInt()) {
                            add(Milestone.CREATOR.createFromParcel(parcel))
                        }
                    },
                brands = if (parcel.readInt() == 0)
                    null
                else
                    mutableListOf<BrandBased>().apply {
                        repeat(parcel.readInt()) {
                            add(BrandBased.CREATOR.createFromParcel(parcel))
                        }
                    },
                currentMilestone = if (parcel.readInt() == 0) null else Milestone.CREATOR.createFromParcel(
                    parcel
                ),
                achievedMilestone = if (parcel.readInt() == 0) null else Milestone.CREATOR.createFromParcel(
                    parcel
                ),
                details = if (parcel.readInt() == 0) null else Details.CREATOR.createFromParcel(parcel),
                isColaBrand = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                redemptionMethodType = if (parcel.readInt() == 0) null else parcel.readInt(),
                brandedCouponDetails = parcel.readParcelable(TargetOffer::class.java.classLoader)
            )
        }

        /**
         * Called by the framework to size arrays of parcelled offers; every slot starts null.
         */
        override fun newArray(size: Int): Array<TargetOffer?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order of writes here is the wire format the creator expects, and nested objects are
     * written inline without their own length prefix.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(targetName)
        dest.writeString(targetIcon)
        dest.writeInt(targetType)
        dest.writeInt(targetId)
        dest.writeString(to)
        dest.writeInt(targetNumberOfTiers)
        dest.writeFloat(retailerProgressNmv)
        // Booleans travel as ints, so true writes 1 and the reader treats any nonzero value as
        // true.
        dest.writeInt(if (isAchieved) 1 else 0)
        // A null list writes only the 0 flag and no size, so the reader must not read a size in
        // that case.
        if (milestones == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(milestones.size)
            milestones.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (brands == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(brands.size)
            brands.forEach {
                it.writeToParcel(dest, flags)
            }
        }
        if (currentMilestone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentMilestone.writeToParcel(dest, flags)
        }

        if (achievedMilestone == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            achievedMilestone.writeToParcel(dest, flags)
        }
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }

        // A nullable Boolean takes up to two ints: false writes 1 then 0, while null writes a
        // single 0.
        if (isColaBrand == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isColaBrand) 1 else 0)
        }

        if (redemptionMethodType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(redemptionMethodType)
        }
        // writeParcelable records the object's class along with its data, and the creator reads it
        // back with this class's class loader.
        dest.writeParcelable(brandedCouponDetails, flags)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetOffer> = TargetOfferParcelCreator()
    }
}
