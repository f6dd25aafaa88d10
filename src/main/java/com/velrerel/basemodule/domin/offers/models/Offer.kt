/*
 * Holds one reward offer's display data and passes it between Android components as a Parcel.
 * writeToParcel writes the fields in a fixed order, with each include and exclude list written as
 * its size followed by each item's own parcel form. OfferParcelCreator reads them back in that
 * same order, so any field added or moved must change in both places together. isRedeemed is the
 * only field that can change after construction.
 */
package com.velrerel.basemodule.domin.offers.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.offers.IncludeExcludeItem

@Keep
class Offer(
    val id: Int,
    val name: String,
    val rewardAmount: Double,
    val rewardText: String,
    val endDateText: String,
    val amountLeftText: String,
    val completionPercentage: Int,
    val targetText: String,
    val status: String,
    val includeItems: List<IncludeExcludeItem>,
    val excludeItems: List<IncludeExcludeItem>,
    val redeemMessage: String?,
    var isRedeemed: Boolean = false
) : Parcelable {
    /**
     * The match ignores case, so "achieved" also counts; any other status, including an empty one,
     * gives false.
     */
    fun isAchieved(): Boolean = status.equals("ACHIEVED", ignoreCase = true)

    companion object {
        // @JvmField makes CREATOR a real static field, which Android looks up by that name when it
        // rebuilds an Offer from a Parcel.
        @JvmField
        val CREATOR: Parcelable.Creator<Offer> = OfferParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeDouble(rewardAmount)
        dest.writeString(rewardText)
        dest.writeString(endDateText)
        dest.writeString(amountLeftText)
        dest.writeInt(completionPercentage)
        dest.writeString(targetText)
        dest.writeString(status)

        val includeItems = this.includeItems
        // The size goes first so the reader knows how many items follow; two items write 2, then
        // the fields of the first item, then those of the second.
        dest.writeInt(includeItems.size)
        for (item in includeItems) {
            item.writeToParcel(dest, flags)
        }

        val excludeItems = this.excludeItems
        dest.writeInt(excludeItems.size)
        for (item in excludeItems) {
            item.writeToParcel(dest, flags)
        }

        dest.writeString(redeemMessage)
        // Written as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (isRedeemed) 1 else 0)
    }

    class OfferParcelCreator : Parcelable.Creator<Offer> {
        override fun createFromParcel(`in`: Parcel): Offer {
            val id = `in`.readInt()
            // The !! throws if a null was read here; the writer only stores values from non-null
            // properties at this position.
            val name = `in`.readString()!!
            val rewardAmount = `in`.readDouble()
            val rewardText = `in`.readString()!!
            val endDateText = `in`.readString()!!
            val amountLeftText = `in`.readString()!!
            val completionPercentage = `in`.readInt()
            val targetText = `in`.readString()!!
            val status = `in`.readString()!!

            val includeItemsSize = `in`.readInt()
            val includeItems =
                ArrayList<IncludeExcludeItem>(includeItemsSize)
            // The half-open range runs exactly includeItemsSize times, so a size of 0 gives an
            // empty list.
            for (i in 0..<includeItemsSize) {
                includeItems.add(IncludeExcludeItem.CREATOR.createFromParcel(`in`))
            }

            val excludeItemsSize = `in`.readInt()
            val excludeItems =
                ArrayList<IncludeExcludeItem>(excludeItemsSize)
            for (i in 0..<excludeItemsSize) {
                excludeItems.add(IncludeExcludeItem.CREATOR.createFromParcel(`in`))
            }

            // No !! here because redeemMessage is nullable and may have been written as null.
            val redeemMessage = `in`.readString()
            val isRedeemed = `in`.readInt() != 0

            return Offer(
                id, name, rewardAmount, rewardText, endDateText, amountLeftText,
                completionPercentage, targetText, status, includeItems, excludeItems, redeemMessage, isRedeemed
            )
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
