/*
 * Describes a failed invoice validation as an error text plus the supply chains that broke the
 * rule. It is parcelled as the text, then a count, then each chain in turn.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.cart.SupplyChain

@Keep
data class InvoiceValidationError constructor(
    var errorText: String,
    var violatingSupplyChains: ArrayList<SupplyChain>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorText)
        // The count tells the reader how many SupplyChain records follow; two chains write 2, then
        // two records back to back.
        dest.writeInt(violatingSupplyChains.size)
        for (s in violatingSupplyChains) {
            s.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceValidationError> =
            object : Parcelable.Creator<InvoiceValidationError> {
                override fun createFromParcel(parcel: Parcel): InvoiceValidationError {
                    // errorText is read first because it was written first. The count must be read
                    // before the list is built, since it sets both the capacity and the number of
                    // reads.
                    val errorText = parcel.readString()!!
                    val size = parcel.readInt()
                    return InvoiceValidationError(
                        errorText,
                        ArrayList<SupplyChain>(size).apply {
                            // A count of 0 skips the loop and yields an empty list.
                            repeat(size) { add(SupplyChain.CREATOR.createFromParcel(parcel)) }
                        }
                    )
                }

                override fun newArray(size: Int): Array<InvoiceValidationError?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
