/*
 * Carries the result of a pre-validation check: optional price, quantity and stock violation
 * groups, a per-supply-chain report, optional merge details and a delivery-fees message, all
 * mapped from JSON by Gson. Parcelable is implemented by hand, so writeToParcel and the creator
 * must handle the same fields in the same order with the same presence markers, since any mismatch
 * shifts every later read.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.cart.SupplyChain

@Keep
data class PreValidationsResponse(
    @SerializedName("price_changes_violations")
    val priceChangesViolations: OutOfStockPriceChangeItem?,
    @SerializedName("products_report")
    val quantityChangesViolations: OutOfStockPriceChangeItem?,
    @SerializedName("out_of_stock_violations")
    val outOfStockViolations: OutOfStockPriceChangeItem?,

    @SerializedName("supply_chains_report")
    val supplyChainsReport: ArrayList<SupplyChain>,
    @SerializedName("merge_details")
    val mergeFlag: MergeFlag?,
    @SerializedName("delivery_fees_message")
    val deliveryFeesMessage: String? = null,

    ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable nested object is preceded by a presence int, 0 for null and 1 for present, so
     * the reader knows whether to call the nested creator; a null mergeFlag, for example, writes
     * just 0 and nothing more.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (priceChangesViolations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.priceChangesViolations.writeToParcel(dest, flags)
        }
        if (quantityChangesViolations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.quantityChangesViolations.writeToParcel(dest, flags)
        }
        if (outOfStockViolations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.outOfStockViolations.writeToParcel(dest, flags)
        }
        // The list goes out as its size followed by each element, so an empty list writes only 0;
        // the list is non-null, so it gets no presence marker.
        dest.writeInt(this.supplyChainsReport.size)
        for (element in this.supplyChainsReport) {
            element.writeToParcel(dest, flags)
        }
        if (mergeFlag == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            mergeFlag.writeToParcel(dest, flags)
        }
        // Written last as a plain string that may be null, so it must also be read last.
        dest.writeString(this.deliveryFeesMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreValidationsResponse> = PreValidationsResponseCreator()
    }

    class PreValidationsResponseCreator : Parcelable.Creator<PreValidationsResponse> {
        override fun createFromParcel(parcel: Parcel): PreValidationsResponse {
            val priceChangesViolations: OutOfStockPriceChangeItem?
            if (parcel.readInt() == 0) {
                priceChangesViolations = null
            } else {
                priceChangesViolations = OutOfStockPriceChangeItem.CREATOR.createFromParcel(parcel)
            }
            val quantityChangesViolations: OutOfStockPriceChangeItem?
            if (parcel.readInt() == 0) {
                quantityChangesViolations = null
            } else {
                quantityChangesViolations = OutOfStockPriceChangeItem.CREATOR.createFromParcel(parcel)
            }
            val outOfStockViolations: OutOfStockPriceChangeItem?
            if (parcel.readInt() == 0) {
                outOfStockViolations = null
            } else {
                outOfStockViolations = OutOfStockPriceChangeItem.CREATOR.createFromParcel(parcel)
            }
            // This is the size prefix written before the supply chain elements; the loop then
            // reads exactly that many, so a size of 2 consumes two SupplyChain records.
            val size: Int = parcel.readInt()
            val supplyChainsReport: ArrayList<SupplyChain> = ArrayList<SupplyChain>(size)
            for (index in 0 until size) {
                supplyChainsReport.add(SupplyChain.CREATOR.createFromParcel(parcel))
            }
            val mergeFlag: MergeFlag?
            if (parcel.readInt() == 0) {
                mergeFlag = null
            } else {
                mergeFlag = MergeFlag.CREATOR.createFromParcel(parcel)
            }
            // parcel.readString() runs as the last argument, after mergeFlag has been read,
            // matching the order in which the fields were written.
            return PreValidationsResponse(
                priceChangesViolations,
                quantityChangesViolations,
                outOfStockViolations,
                supplyChainsReport,
                mergeFlag,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PreValidationsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
