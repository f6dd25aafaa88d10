/*
 * Holds the details of one cash-in operation, read from JSON through Gson field names and passed
 * between Android components as a Parcelable. The shared history fields go up to the
 * HistoryDetailsResponse constructor, while the cash-in fields stay on this class. writeToParcel
 * and createFromParcel must keep exactly the same field order. Each nullable number, boolean, list
 * or nested object is written after an int flag, 0 for null and 1 for present, so the reader knows
 * whether a value follows.
 */
package com.velrerel.basemodule.models.emoney.response

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult

/**
 * Only finalAmount, paymentMethod and cashInMode carry Gson names here; the underscored parameters
 * exist to feed the superclass constructor and to be written to the parcel.
 */
@Keep
data class CashInDetailsResponse(
    @field:SerializedName("finalAmount")
    val finalAmount: Double? = null,

    @field:SerializedName("paymentMethod")
    val paymentMethod: String? = null,

    @field:SerializedName("cashInMode")
    val cashInMode: String? = null,

    //=============== Fields forwarded to HistoryDetailsResponse ================
    private val _isSuccess: Boolean?,
    private val _title: String? = null,
    private val _subTitle: String? = null,
    private val _details : List<InfoItemResult>? = null,
    private val _walletReceivedAmount : InfoItemResult? = null,
    private val _walletBalance : WalletBalanceEntry? = null,
) : HistoryDetailsResponse(
    isSuccess = _isSuccess,
    title = _title,
    subTitle = _subTitle,
    details = _details,
    walletReceivedAmount = _walletReceivedAmount,
    walletBalance = _walletBalance,
), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the three cash-in fields first, then the forwarded history fields; strings go through
     * writeString, which can encode null by itself and so needs no flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = dest.run {
        writeInt(if (finalAmount == null) 0 else 1)
        finalAmount?.let { writeDouble(it) }
        writeString(paymentMethod)
        writeString(cashInMode)

        writeInt(if (_isSuccess == null) 0 else 1)
        // The boolean takes a second int after its presence flag, so true is written as 1, 1;
        // false as 1, 0; and null as a single 0.
        _isSuccess?.let { writeInt(if (it) 1 else 0) }
        writeString(_title)
        writeString(_subTitle)
        writeInt(if (_details == null) 0 else 1)
        // The list is written as the presence flag, its size, then each item; for example, two
        // items give 1, 2, item, item, and an empty list gives 1, 0, which reads back as an empty
        // list rather than null.
        _details?.also { details ->
            writeInt(details.size)
            details.forEach {
                it.writeToParcel(this, flags)
            }
        }
        writeInt(if (_walletReceivedAmount == null) 0 else 1)
        _walletReceivedAmount?.writeToParcel(this, flags)
        writeInt(if (_walletBalance == null) 0 else 1)
        _walletBalance?.writeToParcel(this, flags)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Android
     * Parcel machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<CashInDetailsResponse> {

        /**
         * Reads values in the same order they were written; reading a flag or field out of turn
         * would shift every later read.
         */
        override fun createFromParcel(parcel: Parcel): CashInDetailsResponse {
            return CashInDetailsResponse(
                finalAmount = parcel.readInt().let { empty -> if (empty == 0) null else parcel.readDouble() },
                paymentMethod = parcel.readString(),
                cashInMode = parcel.readString(),
                _isSuccess = parcel.readInt().let { empty -> if (empty == 0) null else parcel.readInt() != 0 },
                _title = parcel.readString(),
                _subTitle = parcel.readString(),
                _details = parcel.readInt().let { empty -> if (empty == 0) null else ArrayList<InfoItemResult>().apply { repeat(parcel.readInt()) { this.add(parcelableCreator<InfoItemResult>().createFromParcel(parcel)) } } },
                _walletReceivedAmount = parcel.readInt().let { empty -> if (empty == 0) null else parcelableCreator<InfoItemResult>().createFromParcel(parcel) },
                _walletBalance = parcel.readInt().let { empty -> if (empty == 0) null else WalletBalanceEntry.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int): Array<CashInDetailsResponse?> {
            return arrayOfNulls(size)
        }
    }

}
