/*
 * Holds the outcome of a single or bulk e-money transaction and derives display text and status
 * flags from it. It writes itself to an Android Parcel field by field in writeToParcel, and
 * TransactionDetailsCreator reads it back in the same order. Each nullable non-string field is
 * preceded by an int marker, 0 for null and 1 for present. Each list is preceded by its size.
 * Adding, removing or reordering a field therefore means changing both methods in step, or every
 * later field is read from the wrong bytes.
 */
package com.velrerel.basemodule.models.emoney

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.response.BulkIndividualTransaction
import com.velrerel.basemodule.models.emoney.response.WalletBalanceEntry
import transaction.TransactionStatus
import app.util.formatNumberString

@Keep
data class TransactionDetails(
    val message: String = "",
    val status: String = "",
    val transactionId: Long? = null,
    val items: List<InfoItemResult> = emptyList(),
    val calculationsData: List<InfoItemResult> = emptyList(),
    val printing: Printing = Printing(),
    val bulkTransactionId: Long? = null,
    var individualTransactions: List<BulkIndividualTransaction>? = null,
    val logoUrl: String = "",
    val dalreRoName: String = "",
    val requestedCount: Int? = null,
    val bulkSuccessCount: Int? = null,
    val totalAmount: String? = null,
    val totalAmountTitle: String? = null,
    val currency: String? = null,
    val detailedStatus: String? = null,
    val walletBalance: WalletBalanceEntry? = null,
    val ussd: String? = null,
    val timeoutInSeconds: Long? = null,
    val utilityCardChargeData: UtilityCardChargeDataResponse? = null,
    val paidOutstandingAmount: Double? = null,
    val currencySymbol: String? = null,
    val showMiteDexOptinCard: Boolean? = null,
    val isMiteDexBefore: Boolean? = null
) : Parcelable {

    /**
     * Empty unless hasPaidOutstandingAmount holds; otherwise the formatted amount, a space and the
     * symbol, so a null currencySymbol leaves a trailing space.
     */
    val outstandingWithCurrency: String
        get() =
            (if (hasPaidOutstandingAmount()) {
                "${paidOutstandingAmount?.formatNumberString()} ${currencySymbol ?: ""}"
            } else "")

    /**
     * A null amount and exactly 0.0 both count as nothing paid; negative amounts count as paid.
     */
    fun hasPaidOutstandingAmount() = paidOutstandingAmount != null && paidOutstandingAmount != 0.0

    /**
     * Compares case-insensitively against the enum values, so "success" and "SUCCESS" both match;
     * PENDING and any unknown status are not finished.
     */
    val isFinished get() = TransactionStatus.SUCCESS.value.equals(status, true) || TransactionStatus.FAILED.value.equals(status, true)
            || TransactionStatus.PARTIALLY_SUCCESSFUL.value.equals(status, true)

    /**
     * Treats PENDING as successful, so a pending transaction is successful but not finished.
     */
    val isSuccessful get() = TransactionStatus.SUCCESS.value.equals(status, true) || TransactionStatus.PENDING.value.equals(status, true)

    /**
     * Reads fields in exactly the order writeToParcel writes them, including each presence marker
     * and list size.
     */
    class TransactionDetailsCreator : android.os.Parcelable.Creator<TransactionDetails> {
        // The non-null String fields use !! because writeToParcel always writes a real string for
        // them; only the nullable String fields use plain readString.
        override fun createFromParcel(parcel: android.os.Parcel) = TransactionDetails(
            message = parcel.readString()!!,
            status = parcel.readString()!!,
            transactionId = if (parcel.readInt() == 0) null else parcel.readLong(),
            items = buildList {
                // The size written by writeToParcel is read first, then that many items; a size of
                // 0 gives an empty list.
                repeat(parcel.readInt()) {
                    add(parcelableCreator<InfoItemResult>().createFromParcel(parcel))
                }
            },
            calculationsData = buildList {
                repeat(parcel.readInt()) {
                    add(parcelableCreator<InfoItemResult>().createFromParcel(parcel))
                }
            },
            printing = Printing.CREATOR.createFromParcel(parcel),
            bulkTransactionId = if (parcel.readInt() == 0) null else parcel.readLong(),
            individualTransactions = if (parcel.readInt() == 0) null else buildList {
                repeat(parcel.readInt()) {
                    add(
                        BulkIndividualTransaction.CREATOR.createFromParcel(parcel)
                    )
                }
            },
            logoUrl = parcel.readString()!!,
            dalreRoName = parcel.readString()!!,
            requestedCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            bulkSuccessCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            totalAmount = parcel.readString(),
            totalAmountTitle = parcel.readString(),
            currency = parcel.readString(),
            detailedStatus = parcel.readString(),
            walletBalance = if (parcel.readInt() == 0) null else WalletBalanceEntry.CREATOR.createFromParcel(parcel),
            ussd = parcel.readString(),
            timeoutInSeconds = if (parcel.readInt() == 0) null else parcel.readLong(),
            utilityCardChargeData = if (parcel.readInt() == 0) null else UtilityCardChargeDataResponse.CREATOR.createFromParcel(parcel),
            paidOutstandingAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
            currencySymbol = parcel.readString(),
            showMiteDexOptinCard = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isMiteDexBefore = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        // Required by Parcelable.Creator for typed arrays; every slot starts as null.
        override fun newArray(size: Int): Array<TransactionDetails?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    /**
     * Each write here must match the read at the same position in createFromParcel.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.apply {
            writeString(message)
            writeString(status)
            // transactionId is a val, so the smart cast after the null check lets writeLong take
            // it directly.
            if (transactionId == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(transactionId)
            }
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(this, flags)
            }
            writeInt(calculationsData.size)
            calculationsData.forEach {
                it.writeToParcel(this, flags)
            }
            // printing is never null, so it is written without a marker and read back
            // unconditionally.
            printing.writeToParcel(this, flags)
            if (bulkTransactionId == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(bulkTransactionId)
            }
            // individualTransactions is a var, so the compiler cannot smart-cast it after the null
            // check, which is why the lines below use ?. and ?: 0.
            if (individualTransactions == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(individualTransactions?.size ?: 0)
                individualTransactions?.forEach {
                    it.writeToParcel(this, flags)
                }
            }
            writeString(logoUrl)
            writeString(dalreRoName)
            if (requestedCount == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(requestedCount)
            }
            if (bulkSuccessCount == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(bulkSuccessCount)
            }
            writeString(totalAmount)
            writeString(totalAmountTitle)
            writeString(currency)
            writeString(detailedStatus)
            if (walletBalance == null) writeInt(0)
            else {
                writeInt(1)
                // The nested object writes its own fields here; the creator reads them back
                // through WalletBalanceEntry.CREATOR right after the marker.
                walletBalance.writeToParcel(this, flags)
            }
            writeString(ussd)
            if (timeoutInSeconds == null) writeInt(0)
            else {
                writeInt(1)
                writeLong(timeoutInSeconds)
            }
            if (utilityCardChargeData == null) writeInt(0)
            else {
                writeInt(1)
                utilityCardChargeData.writeToParcel(this, flags)
            }
            if (paidOutstandingAmount == null) writeInt(0)
            else {
                writeInt(1)
                // Written only when non-null, so on a round trip hasPaidOutstandingAmount gives
                // the same result as before.
                writeDouble(paidOutstandingAmount)
            }
            writeString(currencySymbol)
            if (showMiteDexOptinCard == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (showMiteDexOptinCard) 1 else 0)
            }
            if (isMiteDexBefore == null) writeInt(0)
            else {
                writeInt(1)
                writeInt(if (isMiteDexBefore) 1 else 0)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<TransactionDetails> = TransactionDetailsCreator()
    }
}
