/*
 * Holds a digital wallet request's mobile reference number, a whole-number amount and a one-time
 * password, with setAmountValue and setOtpValue filling the last two during the workflow. Its
 * amount is an Int?, so it implements WorkflowAmountHandler<Int?>. The parcel layout is the
 * reference string, a presence flag, the int amount only when non-null, then the otp string.
 */
package com.velrerel.basemodule.models.emoney.transactions

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class DigitalWalletRequest(
    @SerializedName("mobileReferenceNumber") override var referenceNumber: String? = null,
    var amount: Int? = null,
    var otp: String? = null,
) : ReviewTransactionRequest(), WorkflowAmountHandler<Int?> {

    override fun setAmountValue(amount: Int?) {
        this@DigitalWalletRequest.amount = amount
    }

    fun setOtpValue(otp: String) {
        this@DigitalWalletRequest.otp = otp
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(referenceNumber)
        val amount = amount
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(amount)
        }
        // The otp comes after the optional amount, so the creator must finish reading the flag and
        // the amount before it reads this string.
        dest.writeString(otp)
    }

    class DigitalWalletRequestCreator : Parcelable.Creator<DigitalWalletRequest> {
        override fun createFromParcel(parcel: Parcel): DigitalWalletRequest {
            return DigitalWalletRequest(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DigitalWalletRequest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DigitalWalletRequest> =
            DigitalWalletRequestCreator()
    }
}
