/*
 * A Gson-mapped data class holding optional digital payment details, exposed as PaymentMethodData
 * and made Parcelable so it can travel inside a Parcel. writeToParcel and CREATOR.createFromParcel
 * must visit the fields in the same order. Nullable numbers, the boolean and the breakdown list
 * each carry a leading presence flag. Breakdown entries are written and read by
 * DigitalPaymentBreakDown's own writeToParcel and CREATOR.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a JSON key missing from the response leaves that property
 * null.
 */
@Keep
data class DigitalPaymentDetailsData(
    @SerializedName("suggested_numbers")
    val suggestedNumbers: List<String>? = null,

    @SerializedName("wallet_number_regex")
    val walletNumberRegex: String? = null,

    @SerializedName("min_amount")
    val minAmount: Double? = null,

    @SerializedName("max_amount")
    val maxAmount: Double? = null,

    @SerializedName("fees")
    val fees: Double? = null,

    @SerializedName("last_paid_amount")
    val lastPaidAmount: Double? = null,

    @SerializedName("wallet_error_message")
    val walletErrorMessage: String? = null,

    @SerializedName("pay_all_amount")
    val payAllAmount: Boolean? = null,

    @SerializedName("selected_wallet_number")
    val selectedWalletNumber: String? = null,

    @SerializedName("payment_breakdown")
    val paymentBreakdownList: List<DigitalPaymentBreakDown>? = null
) : PaymentMethodData, Parcelable {

    // Each nullable value is preceded by an int flag: 0 for null, 1 for present.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings and string lists need no flag because Parcel records null for them itself, and
        // createStringArrayList and readString return it as null.
        dest.writeStringList(suggestedNumbers)
        dest.writeString(walletNumberRegex)
        // For minAmount = 50.0 this writes int 1, then 50.0. For null it writes only int 0, so the
        // reader must check the flag before reading a double.
        if (minAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(minAmount)
        }
        if (maxAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(maxAmount)
        }
        if (fees == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(fees)
        }
        if (lastPaidAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(lastPaidAmount)
        }
        dest.writeString(walletErrorMessage)
        if (payAllAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The boolean is stored as an int inside the flag. True gives 1,1, false gives 1,0 and
            // null gives just 0.
            dest.writeInt(if (payAllAmount) 1 else 0)
        }
        dest.writeString(selectedWalletNumber)
        if (paymentBreakdownList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count goes first so createFromParcel knows how many entries to read back.
            dest.writeInt(paymentBreakdownList.size)
            for (breakDown in paymentBreakdownList) {
                // Each entry's write order must match what DigitalPaymentBreakDown.CREATOR reads.
                breakDown.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DigitalPaymentDetailsData> {
        override fun createFromParcel(parcel: Parcel): DigitalPaymentDetailsData {
            // Reads mirror writeToParcel step for step. Changing the order in only one of them
            // shifts every later read onto the wrong bytes.
            val suggestedNumbers = parcel.createStringArrayList()
            val walletNumberRegex = parcel.readString()
            val minAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val maxAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val fees = if (parcel.readInt() == 0) null else parcel.readDouble()
            val lastPaidAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            val walletErrorMessage = parcel.readString()
            // After a present flag, any nonzero int is read as true.
            val payAllAmount = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val selectedWalletNumber = parcel.readString()
            val paymentBreakdownList: ArrayList<DigitalPaymentBreakDown>?
            if (parcel.readInt() == 0) {
                paymentBreakdownList = null
            } else {
                val size = parcel.readInt()
                // The list is preallocated to the written count before that many entries are read.
                paymentBreakdownList = ArrayList(size)
                repeat(size) {
                    paymentBreakdownList.add(DigitalPaymentBreakDown.CREATOR.createFromParcel(parcel))
                }
            }
            return DigitalPaymentDetailsData(
                suggestedNumbers,
                walletNumberRegex,
                minAmount,
                maxAmount,
                fees,
                lastPaidAmount,
                walletErrorMessage,
                payAllAmount,
                selectedWalletNumber,
                paymentBreakdownList
            )
        }

        /**
         * Backs creation of typed arrays of this class when arrays are unparcelled.
         */
        override fun newArray(size: Int): Array<DigitalPaymentDetailsData?> {
            return arrayOfNulls(size)
        }
    }
}
