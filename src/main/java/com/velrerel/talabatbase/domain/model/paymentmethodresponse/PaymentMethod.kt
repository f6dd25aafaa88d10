/*
 * Holds one payment option's display text, flags, prices, workflow id, invoices and optional
 * details, and moves it between Android components through a hand-written Parcel format.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so any field added, removed or reordered on one side must be mirrored on
 * the other. The workflow checks compare workflowId with PaymentMethodType values.
 */
package com.velrerel.talabatbase.domain.model.paymentmethodresponse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.core.models.Invoice

@Keep
data class PaymentMethod(
    val title: String,
    val icon: String,
    val isSelected: Boolean,
    val id: String,
    val tag: String,
    val errorMessage: String,
    val onBoardingMessage: String,
    val enabled: Boolean,
    val totalPrice: Double,
    val oldTotalPrice: Double,
    val workflowId: Int,
    val invoice: List<Invoice>,
    val paymentDetailsData: PaymentMethodData?,
    val shouldShowError: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentMethod> =
            object : Parcelable.Creator<PaymentMethod> {
                override fun createFromParcel(parcel: Parcel): PaymentMethod {
                    val title = parcel.readString()
                    val icon = parcel.readString()
                    val isSelected = parcel.readInt() != 0
                    val id = parcel.readString()
                    val tag = parcel.readString()
                    val errorMessage = parcel.readString()
                    val onBoardingMessage = parcel.readString()
                    val enabled = parcel.readInt() != 0
                    val totalPrice = parcel.readDouble()
                    val oldTotalPrice = parcel.readDouble()
                    val workflowId = parcel.readInt()

                    // The invoice list is stored as a count followed by each Invoice's own parcel
                    // data; a count of 2 means two Invoice.CREATOR reads follow, and 0 yields an
                    // empty list.
                    val invoiceSize: Int = parcel.readInt()
                    val halaParcels = ArrayList<Invoice>(invoiceSize)
                    for (i in 0 until invoiceSize) {
                        halaParcels.add(Invoice.CREATOR.createFromParcel(parcel))
                    }

                    // Reading with PaymentMethod's class loader lets the concrete
                    // PaymentMethodData implementation be resolved; a null that was written comes
                    // back as null.
                    val paymentDetailsData =
                        parcel.readParcelable<PaymentMethodData?>(PaymentMethod::class.java.classLoader)
                    val shouldShowError = parcel.readInt() != 0
                    // Each string was written from a non-null property, so the !! assertions hold
                    // for parcels produced by writeToParcel.
                    return PaymentMethod(
                        title = title!!,
                        icon = icon!!,
                        isSelected = isSelected,
                        id = id!!,
                        tag = tag!!,
                        errorMessage = errorMessage!!,
                        onBoardingMessage = onBoardingMessage!!,
                        enabled = enabled,
                        totalPrice = totalPrice,
                        oldTotalPrice = oldTotalPrice,
                        workflowId = workflowId,
                        invoice = halaParcels,
                        paymentDetailsData = paymentDetailsData,
                        shouldShowError = shouldShowError
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<PaymentMethod>(size)
            }
    }


    /**
     * Each workflow check is true only when workflowId equals that one type's value, so at most
     * one is true unless two types share a value.
     */
    fun isDigitalPaymentWorkFlow(): Boolean {
        return workflowId == PaymentMethodType.DIGITAL_PAYMENT.value()
    }

    fun isCashWorkFlow(): Boolean {
        return workflowId == PaymentMethodType.CASH.value()
    }

    fun isCreditWorkFlow(): Boolean {
        return workflowId == PaymentMethodType.CREDIT.value()
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(icon)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isSelected) 1 else 0)
        dest.writeString(id)
        dest.writeString(tag)
        dest.writeString(errorMessage)
        dest.writeString(onBoardingMessage)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeDouble(totalPrice)
        dest.writeDouble(oldTotalPrice)
        dest.writeInt(workflowId)
        dest.writeInt(invoice.size)
        invoice.forEach {
           it.writeToParcel(dest, flags)
        }
        // Written after the invoices and before shouldShowError, matching the read order in
        // createFromParcel.
        dest.writeParcelable(paymentDetailsData, flags)
        dest.writeInt(if (shouldShowError) 1 else 0)
    }

}
