/*
 * Holds the data for the final cash-in page and flattens it to and from an Android Parcel by hand.
 * writeToParcel writes every field in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so both must change together. Nested amount details and calculation rows are
 * written inline through their own writeToParcel and read back through their own CREATOR.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.basemodule.models.emoney.TransferMode
import com.velrerel.basemodule.models.emoney.cashinfinalpage.PaymentStatus
import com.velrerel.basemodule.models.emoney.cashinfinalpage.WalletBalanceResponse
import app.cashin.finalpage.PageStatus

@Keep
data class NormeTecPageData(
    val status: PaymentStatus,
    val uiStatus: PageStatus,
    val title: String,
    val subTitle: String,
    val subIcon: String,
    val cashInMode: TransferMode? = null,
    val cashInAmountDetails: CashInAmountDetails,
    val calculationData: List<CalculationData> = emptyList(),
    val walletBalanceResponse: WalletBalanceResponse?,
    val initialAmount: Double?,
    val finalAmount: Double?,
    val paymentMethod: String?,
    val tenure: String?,
    val tenurePrice: String?,
    val cashInId: String?,
    val allowShare: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Enums travel as their name() strings; on read, valueOf throws IllegalArgumentException
        // if a name has no matching constant.
        dest.writeString(status.name)
        dest.writeString(uiStatus.name)
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeString(subIcon)
        // A nullable field is written as a presence flag (0 absent, 1 present), with the value
        // following only when present; createFromParcel checks the flag before reading.
        if (cashInMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(cashInMode.name)
        }
        // The nested objects are written inline with no class name, so the reader must call the
        // matching CREATOR at exactly this position.
        cashInAmountDetails.writeToParcel(dest, flags)
        // The list is written as its size followed by each element, for example 2 then two rows.
        dest.writeInt(calculationData.size)
        calculationData.forEach { it.writeToParcel(dest, flags) }
        // writeParcelable records the class name as well, which is why the read side passes a
        // class loader.
        dest.writeParcelable(walletBalanceResponse, flags)
        if (initialAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(initialAmount)
        }
        if (finalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(finalAmount)
        }
        // Nullable strings go straight through, since readString hands a null back as null.
        dest.writeString(paymentMethod)
        dest.writeString(tenure)
        dest.writeString(tenurePrice)
        dest.writeString(cashInId)
        dest.writeInt(if (allowShare) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<NormeTecPageData> {
        override fun createFromParcel(parcel: Parcel): NormeTecPageData {
            // Reads must mirror writeToParcel's order exactly; the non-null string fields use !!,
            // which throws if the parcel holds null there.
            val status = PaymentStatus.valueOf(parcel.readString()!!)
            val uiStatus = PageStatus.valueOf(parcel.readString()!!)
            val title = parcel.readString()!!
            val subTitle = parcel.readString()!!
            val subIcon = parcel.readString()!!
            val cashInMode = if (parcel.readInt() == 0) null else TransferMode.valueOf(parcel.readString()!!)
            val taxDetails = CashInAmountDetails.CREATOR.createFromParcel(parcel)
            val breakdownCount = parcel.readInt()
            // With a count of 0 the range 1..0 is empty, giving an empty list; a count of 3 reads
            // three rows.
            val breakdowns = (1..breakdownCount).map {
                CalculationData.CREATOR.createFromParcel(parcel)
            }
            val walletBalanceResponse = parcel.readParcelable<WalletBalanceResponse>(NormeTecPageData::class.java.classLoader)
            val initialAmount = if(parcel.readInt() == 0) null else parcel.readDouble()
            val finalAmount = if(parcel.readInt() == 0) null else parcel.readDouble()
            val paymentMethod = parcel.readString()
            val tenure = parcel.readString()
            val tenurePrice = parcel.readString()
            val id = parcel.readString()
            // Any nonzero int reads as true, matching the 1/0 written for allowShare.
            val allowShare = parcel.readInt() != 0
            return NormeTecPageData(
                status,
                uiStatus,
                title,
                subTitle,
                subIcon,
                cashInMode,
                taxDetails,
                breakdowns,
                walletBalanceResponse,
                initialAmount,
                finalAmount,
                paymentMethod,
                tenure,
                tenurePrice,
                id,
                allowShare
            )
        }

        override fun newArray(size: Int): Array<NormeTecPageData?> {
            return arrayOfNulls(size)
        }
    }
}
