/*
 * Invoice line item (product id, quantity, unit id and price) that Android can pass between
 * components as a Parcelable. Values are written by writeToParcel and rebuilt by ProductCreator,
 * so the two must keep the same field order.
 */
package com.velrerel.cartandcheckout.core.data.models.requests

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DraleFenInvoiceProduct(
    val productId: Int,
    val quantity: Int,
    val unitId: Int,
    val price: Double,
) : Parcelable {

    /**
     * Writes the fields in constructor order. createFromParcel reads them back in that same order,
     * so reordering either side mixes up the values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(productId)
        dest.writeInt(quantity)
        dest.writeInt(unitId)
        dest.writeDouble(price)
    }

    /**
     * Returns zero because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraleFenInvoiceProduct> = ProductCreator()
    }

    class ProductCreator : Parcelable.Creator<DraleFenInvoiceProduct> {
        override fun createFromParcel(parcel: Parcel): DraleFenInvoiceProduct =
            DraleFenInvoiceProduct(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
            )

        override fun newArray(size: Int): Array<DraleFenInvoiceProduct?> =
            arrayOfNulls(size)
    }
}
