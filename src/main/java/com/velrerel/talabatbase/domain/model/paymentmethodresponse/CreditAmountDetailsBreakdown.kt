/*
 * Carries a credit payment amount with currency, an optional list of Tenure entries, a credit line
 * id, an initial amount and a tenure onboarding flag, all filled by Gson from snake_case JSON
 * keys. writeToParcel writes every field in declaration order and puts a 0/1 presence flag before
 * each nullable field that is not a string. CreditAmountDetailsBreakdownCreator reads the fields
 * back in the same order. Each Tenure is written by its own writeToParcel and read by
 * Tenure.CREATOR, so both sides rely on Tenure using matching formats.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.Tenure
import java.util.ArrayList

@Keep
data class CreditAmountDetailsBreakdown(
    @SerializedName("title")
    var title: String? = null,

    @SerializedName("amount")
    var amount: Double? = null,

    @SerializedName("currency")
    var currency: String? = null,


    @SerializedName("tenures")
    var tenures: ArrayList<Tenure>? = null,

    @SerializedName("credit_line_id")
    val creditLineId: Int? = null,

    @SerializedName("credit_initial_amount")
    val creditInitialAmount: Double? = null,

    @SerializedName("tenure_onboarding")
    val showTenuresOnBoarding: Boolean? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreditAmountDetailsBreakdown> = CreditAmountDetailsBreakdownCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount!!)
        }
        dest.writeString(currency)
        // A list is written as flag, size, then each element. Two tenures write 1, 2 and then the
        // two Tenure records, while null writes only 0.
        if (tenures == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tenures!!.size)
            for (tenure in tenures!!) {
                tenure.writeToParcel(dest, flags)
            }
        }
        if (creditLineId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(creditLineId)
        }
        if (creditInitialAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(creditInitialAmount)
        }
        // The nullable Boolean takes two ints: a presence flag, then 1 or 0. So false writes 1, 0,
        // and null writes only 0.
        if (showTenuresOnBoarding == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (showTenuresOnBoarding) 1 else 0)
        }
    }

    class CreditAmountDetailsBreakdownCreator : Parcelable.Creator<CreditAmountDetailsBreakdown> {
        override fun createFromParcel(parcel: Parcel): CreditAmountDetailsBreakdown {
            return CreditAmountDetailsBreakdown(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else {
                    // This size says how many Tenure records follow, so the loop reads exactly
                    // that many before moving on to the credit line id.
                    val size = parcel.readInt()
                    val tenures = ArrayList<Tenure?>(size)
                    for (i in 0 until size) {
                        tenures.add(Tenure.CREATOR.createFromParcel(parcel))
                    }
                    // The list is filled as ArrayList<Tenure?> and then cast to the field's type.
                    // Generic types are erased at run time, so this cast does not check the
                    // elements.
                    tenures as ArrayList<Tenure>?
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<CreditAmountDetailsBreakdown?> {
            return arrayOfNulls(size)
        }
    }


}
