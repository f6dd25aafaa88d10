/*
 * Gson-mapped invoice payload (credit flag, invoice list, delivery fees) that can also be passed
 * through an Android Parcel. writeToParcel and InvoiceResponseCreator.createFromParcel must use
 * the same field order and the same presence flags, because a Parcel is read back strictly in the
 * sequence it was written.
 */
package com.velrerel.orderhistory.core.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.talabatbase.core.models.DeliveryFees
import com.velrerel.talabatbase.core.models.Invoice

@Keep
data class InvoiceResponse(
    @SerializedName("ic_credit") var isCredit: Boolean? = null,
    @SerializedName("invoice") var invoiceList: ArrayList<Invoice>? = null,
    @SerializedName("delivery_fees") var deliveryFees: DeliveryFees? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable field starts with a presence int, where 0 means null with nothing
        // following and 1 means the value follows; for example, isCredit=true writes 1 then 1,
        // while null writes only 0.
        if (isCredit==null){
            dest.writeInt(0)
        }
        else{
            dest.writeInt(1)
            dest.writeInt((if (isCredit==true) 1 else 0))
        }

        if (invoiceList==null)
            dest.writeInt(0)
        else{
            dest.writeInt(1)
            // The count is written before the items so the reader knows how many Parcelables to
            // read.
            dest.writeInt(invoiceList?.size ?: 0)
            invoiceList?.forEach { dest.writeParcelable(it,flags) }
        }
        dest.writeParcelable(deliveryFees,flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InvoiceResponse> = InvoiceResponseCreator()
    }
    class InvoiceResponseCreator : Parcelable.Creator<InvoiceResponse> {
        override fun newArray(size: Int): Array<InvoiceResponse?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(source: Parcel): InvoiceResponse {
            // This mirrors the presence-flag scheme, and a nonzero second int becomes true.
            val isCredit = when (source.readInt()) {
                0 -> null
                else -> source.readInt() != 0
            }
            val invoice = when (source.readInt()) {
                0 -> null
                else -> {
                    val size = source.readInt()
                    val list = ArrayList<Invoice>(size)
                    (0 until size).forEach { _ ->
                        list.add(source.readParcelable<Invoice>(InvoiceResponse::class.java.classLoader))
                    }
                    list
                }
            }
            // Delivery fees are read last, matching their last position in writeToParcel.
            val deliveryFees = source.readParcelable<DeliveryFees>(InvoiceResponse::class.java.classLoader)
            return InvoiceResponse(isCredit, invoice, deliveryFees)
        }
    }
}
