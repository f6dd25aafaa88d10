/*
 * Turns a transaction-details server response into an object and moves it through an Android
 * Parcel by hand. Gson fills the constructor fields from JSON keys. ParcelCreator.createFromParcel
 * rebuilds the object by reading values in the same order that writeToParcel wrote them. Nullable
 * numbers, booleans, nested objects and lists are written as an int presence flag followed by the
 * value only when present. Strings go out bare. Adding, removing or moving a field means changing
 * both methods in the same place, or every later read lands on the wrong bytes.
 */
package com.velrerel.basemodule.models.emoney

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry

/**
 * Two JSON keys differ from their property names: "electricityChargeResponse" fills
 * utilityCardChargeData, and "showMiteDexOptInCard" fills showMiteDexOptinCard. Renaming a
 * property keeps its key, because only the SerializedName value is matched.
 */
@Keep
data class TransactionDetailsResponse(
    @SerializedName("message") val message: String? = "",
    @SerializedName("status") val status: String? = "",
    @SerializedName("transactionId") val transactionId: Long?,
    @SerializedName("transactionData") val transactionData: ArrayList<InfoItemResult>?,
    @SerializedName("printing") val printing: Printing?,
    @SerializedName("electricityChargeResponse") val utilityCardChargeData: UtilityCardChargeDataResponse? = null,
    @SerializedName("bulkTransactionId") val bulkTransactionId: Long? = null,
    @SerializedName("timeoutInSeconds") val timeoutInSeconds: Long? = null,
    @SerializedName("ussd") val ussd: String? = null,
    @SerializedName("brand") val brand: Brand?,
    @SerializedName("dalreRoName") val dalreRoName: String? = null,
    @SerializedName("bulk") val bulkData: BulkData? = null,
    @SerializedName("totalAmount") val totalAmount: String? = null,
    @SerializedName("totalAmountTitle") val totalAmountTitle: String? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("detailedStatus") val detailedStatus: String? = null,
    @SerializedName("calculationData") val calculationData: List<InfoItemResult>? = null,
    @SerializedName("walletBalance") val walletBalance: WalletBalanceEntry? = null,
    @SerializedName("paidOutstandingAmount") val paidOutstandingAmount: Double? = null,
    @SerializedName("currencySymbol") val currencySymbol: String? = null,
    @SerializedName("showMiteDexOptInCard") val showMiteDexOptinCard: Boolean? = null,
    @SerializedName("isMiteDexBefore") val isMiteDexBefore: Boolean? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field on the class, where the Android
         * Parcelable lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionDetailsResponse> =
            ParcelCreator()
    }

    // Each call reads exactly as many values as one writeToParcel call wrote, so the parcel
    // position ends right after this object. Anything written after it stays readable.
    class ParcelCreator : Parcelable.Creator<TransactionDetailsResponse> {
        override fun createFromParcel(parcel: Parcel): TransactionDetailsResponse {
            // Arguments are positional and must follow writeToParcel's order: message, status,
            // transactionId, transactionData, printing, utilityCardChargeData, bulkTransactionId,
            // timeoutInSeconds, ussd, brand, and so on through isMiteDexBefore.
            return TransactionDetailsResponse(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    // A flag of 0 means the writer stored no long, so nothing more is read here.
                    // For transactionId 42 the stream holds 1 then 42; for null it holds only 0.
                    null as Long?
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val transactionData: ArrayList<InfoItemResult> = ArrayList()
                    // The item count is read once, when the range is built, and it bounds the
                    // loop. A list of three items appears as flag 1, count 3, then three item
                    // bodies.
                    for (i in 0 until parcel.readInt()) {
                        // parcelableCreator looks up the generated creator of InfoItemResult. Each
                        // item reads its own fields starting at the current parcel position.
                        transactionData.add(parcelableCreator<InfoItemResult>().createFromParcel(parcel))
                    }
                    transactionData
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Printing consumes its own fields inline from the same parcel, so its layout
                    // must also stay in step with its writer.
                    Printing.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    UtilityCardChargeDataResponse.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null as Long?
                } else {
                    parcel.readLong()
                },
                if (parcel.readInt() == 0) {
                    null as Long?
                } else {
                    parcel.readLong()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // Brand, like the other nested objects, has no length prefix. A mismatch
                    // inside it shifts every read that follows.
                    parcelableCreator<Brand>().createFromParcel(parcel)
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BulkData.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    val calculationData: ArrayList<InfoItemResult> = ArrayList()
                    for (i in 0 until parcel.readInt()) {
                        calculationData.add(parcelableCreator<InfoItemResult>().createFromParcel(parcel))
                    }
                    calculationData
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    WalletBalanceEntry.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    // The flag is read before the double, mirroring the write of
                    // paidOutstandingAmount.
                    null as Double?
                } else {
                    parcel.readDouble()
                },
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null as Boolean?
                } else {
                    // A Boolean takes two ints, a presence flag and then 1 for true or 0 for
                    // false, matching the writes for showMiteDexOptinCard and
                    // isMiteDexBefore.
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null as Boolean?
                } else {
                    parcel.readInt() != 0
                }
            )
        }

        override fun newArray(size: Int): Array<TransactionDetailsResponse?> {
            // The framework fills the null slots of this array itself.
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero reports that the parcel carries no file descriptors.
        return 0
    }

    // The write order here is the read order in createFromParcel.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Strings need no separate flag because writeString encodes null itself, and readString
        // gives it back as null.
        dest.writeString(message)
        dest.writeString(status)
        dest.writeInt(if (transactionId == null) 0 else 1)
        if (transactionId != null) {
            dest.writeLong(transactionId)
        }
        dest.writeInt(if (transactionData == null) 0 else 1)
        if (transactionData != null) {
            // The size goes ahead of the items so the reader knows where the list ends. An empty
            // list writes flag 1 and count 0, and it comes back empty, not null.
            dest.writeInt(transactionData.size)
            val iterator: Iterator<InfoItemResult> = transactionData.listIterator()
            while (iterator.hasNext()) {
                val infoItemResult = iterator.next()
                infoItemResult.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (printing == null) 0 else 1)
        // When printing is null, the safe call writes nothing, and the 0 flag just written tells
        // the reader to skip it.
        printing?.writeToParcel(dest, flags)
        dest.writeInt(if (utilityCardChargeData == null) 0 else 1)
        utilityCardChargeData?.writeToParcel(dest, flags)
        dest.writeInt(if (bulkTransactionId == null) 0 else 1)
        if (bulkTransactionId != null) {
            dest.writeLong(bulkTransactionId)
        }
        dest.writeInt(if (timeoutInSeconds == null) 0 else 1)
        if (timeoutInSeconds != null) {
            dest.writeLong(timeoutInSeconds)
        }
        // ussd comes after the two long fields and before brand, and the reader keeps that same
        // slot.
        dest.writeString(ussd)
        dest.writeInt(if (brand == null) 0 else 1)
        brand?.writeToParcel(dest, flags)
        dest.writeString(dalreRoName)
        dest.writeInt(if (bulkData == null) 0 else 1)
        bulkData?.writeToParcel(dest, flags)
        dest.writeString(totalAmount)
        dest.writeString(totalAmountTitle)
        dest.writeString(currency)
        dest.writeString(detailedStatus)
        // calculationData uses the same flag, count and items layout as transactionData. It is
        // read back as an ArrayList even though the property is declared as List.
        dest.writeInt(if (calculationData == null) 0 else 1)
        if (calculationData != null) {
            dest.writeInt(calculationData.size)
            val iterator: Iterator<InfoItemResult> = calculationData.listIterator()
            while (iterator.hasNext()) {
                val infoItemResult = iterator.next()
                infoItemResult.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(if (walletBalance == null) 0 else 1)
        walletBalance?.writeToParcel(dest, flags)
        // The double is written only when present. A value of 0.0 still writes flag 1 and then
        // 0.0, so it stays apart from null.
        dest.writeInt(if (paidOutstandingAmount == null) 0 else 1)
        if (paidOutstandingAmount != null) {
            dest.writeDouble(paidOutstandingAmount)
        }
        dest.writeString(currencySymbol)
        // true is written as 1 and then 1, false as 1 and then 0, and null as a single 0.
        dest.writeInt(if (showMiteDexOptinCard == null) 0 else 1)
        if (showMiteDexOptinCard != null) {
            dest.writeInt(if (showMiteDexOptinCard) 1 else 0)
        }
        // isMiteDexBefore is the last value written. New fields have to go after it here and after
        // its read in createFromParcel.
        dest.writeInt(if (isMiteDexBefore == null) 0 else 1)
        if (isMiteDexBefore != null) {
            dest.writeInt(if (isMiteDexBefore) 1 else 0)
        }
    }
}
