/*
 * The class carries an amount, a due-amount flag and a recharge input name, and implements
 * Parcelable by hand. writeToParcel and CREATOR must use the same field order: amount as a
 * Serializable, then the nullable flag as a presence int and a value int, then the string.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class SelnoRelResponse(
    val amount: BigDecimal? = BigDecimal.ZERO,
    val isDueAmountRequired: Boolean? = true,
    val rechargeInputName: String? = ""
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelnoRelResponse> = object : Parcelable.Creator<SelnoRelResponse> {
            override fun createFromParcel(parcel: Parcel): SelnoRelResponse {
                // A leading 0 marks a null flag; otherwise the next int holds its value
                return SelnoRelResponse(
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SelnoRelResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(amount)
        // Null writes only 0. False writes 1 then 0, and true writes 1 then 1.
        if (isDueAmountRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDueAmountRequired) 1 else 0)
        }
        dest.writeString(rechargeInputName)
    }

}
