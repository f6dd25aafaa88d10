/*
 * Holds a sales cart result (payment methods, shipments, ordering and discount flags, cart ids,
 * seller and delivery options) and moves it through an Android Parcel. writeToParcel emits fields
 * in a fixed sequence, and SalesCartResponseV3Creator reads them back in that same sequence. Lists
 * are written as a count followed by their elements. Each nullable object or number is preceded by
 * a 0/1 presence flag, while nullable strings rely on the Parcel's own null handling. Nested
 * PaymentMethod, Shipment, CouponsInfo, ShipmentOnSameDay and PreferredDeliveryDate values
 * delegate to their own writeToParcel and CREATOR, so changes to their layout affect this stream
 * too.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.velrerel.talabatbase.domain.model.paymentmethodresponse.PaymentMethod

@Keep
data class SalesCartResponseV3(
    val paymentMethods: List<PaymentMethod>,
    val shipments: List<Shipment>,
    val showShipmentsOnboarding: Boolean,
    val canOrder: Boolean,
    val showDiscountMessage: Boolean,
    val couponsInfo: CouponsInfo?,
    val salesCartsIds: List<Int>,
    val offerId: String?,
    val discount: String?,
    val hasDiscount: Boolean,
    val sellerId: Int?,
    val shipmentOnSameDay: ShipmentOnSameDay?,
    val preferredDeliveryDate: PreferredDeliveryDate?
): Parcelable {
    class SalesCartResponseV3Creator: Parcelable.Creator<SalesCartResponseV3> {
        override fun createFromParcel(parcel: Parcel): SalesCartResponseV3 {
            // Named arguments here are evaluated in source order, which is what keeps the reads
            // aligned with writeToParcel. Moving a line breaks decoding of every field after it.
            return SalesCartResponseV3(
                paymentMethods = List(parcel.readInt()) {
                    PaymentMethod.CREATOR.createFromParcel(parcel)
                },
                shipments = List(parcel.readInt()) {
                    Shipment.CREATOR.createFromParcel(parcel)
                },
                showShipmentsOnboarding = parcel.readInt() != 0,
                canOrder = parcel.readInt() != 0,
                showDiscountMessage = parcel.readInt() != 0,
                couponsInfo = if (parcel.readInt() != 0)
                    CouponsInfo.CREATOR.createFromParcel(parcel)
                else
                    null,
                salesCartsIds = List(parcel.readInt()) {
                    parcel.readInt()
                },
                offerId = parcel.readString(),
                discount = parcel.readString(),
                hasDiscount = parcel.readInt() != 0,
                sellerId = if (parcel.readInt() == 0) null else parcel.readInt(),
                shipmentOnSameDay = if (parcel.readInt() == 0) null else
                    ShipmentOnSameDay.CREATOR.createFromParcel(parcel),
                preferredDeliveryDate = if (parcel.readInt() != 0)
                    PreferredDeliveryDate.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<SalesCartResponseV3?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach { payment ->
            payment.writeToParcel(dest, flags)
        }

        dest.writeInt(shipments.size)
        shipments.forEach { shipment ->
            shipment.writeToParcel(dest, flags)
        }

        dest.writeInt(if (showShipmentsOnboarding) 1 else 0)
        dest.writeInt(if (canOrder) 1 else 0)
        dest.writeInt(if (showDiscountMessage) 1 else 0)

        // The 0/1 marker lets the reader tell an absent CouponsInfo apart from the start of its
        // fields.
        if (couponsInfo == null) dest.writeInt(0) else {
            dest.writeInt(1)
            couponsInfo.writeToParcel(dest, flags)
        }

        dest.writeInt(salesCartsIds.size)
        // Each id is one int after the size, matching the reader's List(size) { readInt() }.
        salesCartsIds.forEach { id -> dest.writeInt(id) }

        // writeString accepts null, so offerId and discount go out without their own presence
        // flags.
        dest.writeString(offerId)
        dest.writeString(discount)
        dest.writeInt(if (hasDiscount) 1 else 0)

        // A seller id of 42 writes 1 then 42, while null writes only 0. This keeps 0 usable as a
        // real id.
        if (sellerId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(sellerId)
        }

        if (shipmentOnSameDay == null) dest.writeInt(0) else {
            dest.writeInt(1)
            shipmentOnSameDay.writeToParcel(dest, flags)
        }

        // This is the last field written, so it must also stay the last field read in the creator.
        if (preferredDeliveryDate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            preferredDeliveryDate.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalesCartResponseV3> = SalesCartResponseV3Creator()
    }
}
