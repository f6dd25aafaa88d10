/*
 * Carries a minimum-ticket-size error: its text, the supply chains that break the minimum, and an
 * optional max-ticket-size supply chain. Gson maps the first two by JSON key. The Parcelable code
 * writes and reads all three in one fixed order: text, list count, each chain, then a presence
 * flag with the optional chain.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.cart.SupplyChain

@Keep
data class MinTicketSizeError(
    @SerializedName("error_text") var errorText: String,
    @SerializedName("violating_supply_chains") var violatingSupplyChains: ArrayList<SupplyChain>,
    var maxTicketSizeSupplyChain : SupplyChain? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MinTicketSizeError> = object : Parcelable.Creator<MinTicketSizeError> {
            override fun createFromParcel(parcel: Parcel): MinTicketSizeError {
                // A null string in the parcel makes !! throw rather than build an error without
                // text.
                val errorText = parcel.readString()!!
                // The count sets how many SupplyChain records are read next; a count of 2 means
                // two reads before the presence flag.
                val size = parcel.readInt()
                val violatingSupplyChains = ArrayList<SupplyChain>(size)
                repeat(size) {
                    violatingSupplyChains.add(SupplyChain.CREATOR.createFromParcel(parcel))
                }
                // a leading 0 marks a missing max ticket size supply chain
                val maxTicketSizeSupplyChain =
                    if (parcel.readInt() == 0) null else SupplyChain.CREATOR.createFromParcel(parcel)
                return MinTicketSizeError(errorText, violatingSupplyChains, maxTicketSizeSupplyChain)
            }

            override fun newArray(size: Int): Array<MinTicketSizeError?> {
                return arrayOfNulls(size)
            }
    }
}
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorText)
            dest.writeInt(violatingSupplyChains.size)
            violatingSupplyChains.forEach {
                it.writeToParcel(dest,flags)
            }
            // Writes 1 and then the chain, or just 0, to match the flag check on read.
            maxTicketSizeSupplyChain?.let {
                dest.writeInt(1)
                it.writeToParcel(dest,flags)
            }?:dest.writeInt(0)
        }

}
