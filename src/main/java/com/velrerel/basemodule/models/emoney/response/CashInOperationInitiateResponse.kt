/*
 * Holds the server's reply when a cash-in operation starts, covering a USSD code, a timeout, a
 * request id, an amount, a reference and payment-page URLs. Gson fills it from JSON, and it is
 * written to and read from a Parcel by hand. The Long and Double fields are each preceded by an
 * int presence flag, 0 for null and 1 for present, and the String fields use writeString directly.
 * The creator reads the fields in the same order they are written.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * JSON "referenceNumber" is stored in the property token, and "expiryDate" in expireDate, so the
 * Kotlin names differ from the JSON keys.
 */
@Keep
class CashInOperationInitiateResponse(
    @field:SerializedName("ussdCode")
    val ussdCode: String? = null,

    @field:SerializedName("timeoutInSeconds")
    val timeoutInSeconds: Long? = null,

    @field:SerializedName("requestId")
    val requestId: Long? = null,

    @field:SerializedName("walletType")
    val walletType: String? = null,

    @field:SerializedName("amount")
    val amount: Double? = null,

    @field:SerializedName("referenceNumber")
    val token: String? = null,

    @field:SerializedName("expiryDate")
    val expireDate: String? = null,

    @field:SerializedName("paymentPage")
    val paymentPage: String? = null,

    @field:SerializedName("okUrl")
    val okUrl: String? = null,

    @field:SerializedName("failUrl")
    val failUrl: String? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly; adding a field means inserting it
     * at the same position in both places.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(ussdCode)
        // For example, a timeout of 60 is written as 1 followed by the long 60, and a null timeout
        // is written as a single 0.
        writeInt(if (timeoutInSeconds == null) 0 else 1)
        timeoutInSeconds?.let { writeLong(it) }
        writeInt(if (requestId == null) 0 else 1)
        requestId?.let { writeLong(it) }
        writeString(walletType)
        writeInt(if (amount == null) 0 else 1)
        amount?.let { writeDouble(it) }
        writeString(token)
        writeString(expireDate)
        writeString(paymentPage)
        writeString(okUrl)
        writeString(failUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashInOperationInitiateResponse> = CashInOperationInitiateCreator()

        class CashInOperationInitiateCreator : Parcelable.Creator<CashInOperationInitiateResponse> {
            // Each nullable numeric field reads its flag first and reads the value only when the
            // flag is not 0.
            override fun createFromParcel(parcel: Parcel): CashInOperationInitiateResponse =
                CashInOperationInitiateResponse(
                    ussdCode = parcel.readString(),
                    timeoutInSeconds = parcel.readInt().let { empty -> if (empty == 0) null else parcel.readLong() },
                    requestId = parcel.readInt().let { empty -> if (empty == 0) null else parcel.readLong() },
                    walletType = parcel.readString(),
                    amount = parcel.readInt().let { empty -> if (empty == 0) null else parcel.readDouble() },
                    token = parcel.readString(),
                    expireDate = parcel.readString(),
                    paymentPage = parcel.readString(),
                    okUrl = parcel.readString(),
                    failUrl = parcel.readString(),
                )

            override fun newArray(size: Int): Array<CashInOperationInitiateResponse?> =
                arrayOfNulls(size)
        }
    }

}
