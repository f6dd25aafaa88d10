/*
 * Describes the final page of a cash-in, with its status, titles, amounts, tenure, a list of
 * calculation rows and nested amount-details and wallet-balance objects, all filled by Gson from
 * the listed JSON keys. It travels through a Parcel by writing each field in a fixed order, and
 * the Parcel constructor reads them back in that same order. Nullable numbers and nested objects
 * get a leading int flag, 0 for null and 1 for present. The status string becomes a PaymentStatus
 * on demand through cashInStatus.
 */
package com.velrerel.basemodule.models.emoney.cashinfinalpage

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.InfoItemResult

@Keep
open class NormeTecPageResponse(
    @SerializedName("id")
    val id: Long? = null,
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
    @SerializedName("subIcon")
    val subIcon: String? = null,
    @SerializedName("cashInMode")
    val cashInMode: String? = null,
    @SerializedName("calculationsDetails")
    val details: List<InfoItemResult>? = null,
    @SerializedName("cashInAmountDetails")
    val cashInAmountDetailsResponse: CashInAmountDetailsResponse? = null,
    @SerializedName("collectionDate")
    val collectionDate: String? = null,
    @SerializedName("creationDate")
    val creationDate: String? = null,
    @SerializedName("walletBalance")
    val walletBalanceResponse: WalletBalanceResponse? = null,
    @SerializedName("initialAmount")
    val initialAmount: Double?,
    @SerializedName("finalAmount")
    val finalAmount: Double?,
    @SerializedName("paymentMethod")
    val paymentMethod: String?,
    @SerializedName("tenure")
    val tenure: String?,
    @SerializedName("tenurePrice")
    val tenurePrice: String?,
) : Parcelable {
    /**
     * Example: with id 7 and every other field null, the writer emits int 1, long 7, five null
     * strings, int 0, int 0, two null strings, int 0, int 0, int 0 and three null strings, and
     * this constructor reads exactly that sequence.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            val size = parcel.readInt()
            ArrayList<InfoItemResult>(size).apply {
                for (i in 0 until size) {
                    add(parcelableCreator<InfoItemResult>().createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else CashInAmountDetailsResponse.CREATOR.createFromParcel(
            parcel
        ),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else WalletBalanceResponse.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        dest.writeString(status)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(subIcon)
        dest.writeString(cashInMode)

        if (details == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(details.size)
            // map is used only to write each item. Items carry no flag of their own, which matches
            // the reader calling createFromParcel once per item.
            details.map { it.writeToParcel(dest, flags) }
        }

        if (cashInAmountDetailsResponse == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The nested object writes its strings inline, so CashInAmountDetailsResponse's field
            // order is also part of this format.
            cashInAmountDetailsResponse.writeToParcel(dest, flags)
        }

        dest.writeString(collectionDate)
        dest.writeString(creationDate)

        if (walletBalanceResponse == null) dest.writeInt(0) else {
            dest.writeInt(1)
            walletBalanceResponse.writeToParcel(dest, flags)
        }

        if (initialAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(initialAmount)
        }

        if (finalAmount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(finalAmount)
        }


        dest.writeString(paymentMethod)
        dest.writeString(tenure)
        dest.writeString(tenurePrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This is computed from status on every read and is not stored, so it is not part of the
     * Parcel.
     */
    val cashInStatus: PaymentStatus
        get() = PaymentStatus.fromStatus(status)

    companion object CREATOR : Parcelable.Creator<NormeTecPageResponse> {
        override fun createFromParcel(parcel: Parcel): NormeTecPageResponse {
            return NormeTecPageResponse(parcel)
        }

        override fun newArray(size: Int): Array<NormeTecPageResponse?> {
            return arrayOfNulls(size)
        }
    }
}
