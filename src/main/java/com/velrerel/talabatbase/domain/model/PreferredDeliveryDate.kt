/*
 * Carries delivery-date settings with their list of date-time options, and flattens them into an
 * Android Parcel and rebuilds them from it. writeToParcel and the creator must handle the same
 * fields in the same order. Four booleans travel as 0/1 ints, and a count-prefixed list of
 * DeliveryDateTime records sits between the second and third of them.
 */
package com.velrerel.talabatbase.domain.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PreferredDeliveryDate(
    val isRequired: Boolean,
    val showOnboarding: Boolean,
    val deliveryDateTimes: List<DeliveryDateTime>,
    val showError: Boolean,
    val shouldScroll: Boolean,
) : Parcelable {
    class PreferredDeliveryDateCreator : Parcelable.Creator<PreferredDeliveryDate> {
        override fun createFromParcel(parcel: Parcel): PreferredDeliveryDate {
            // Arguments are evaluated top to bottom, so this order must mirror writeToParcel
            // exactly. A mismatch shifts every later read onto the wrong bytes.
            return PreferredDeliveryDate(
                isRequired = parcel.readInt() != 0,
                showOnboarding = parcel.readInt() != 0,
                deliveryDateTimes = List(parcel.readInt()) { DeliveryDateTime.CREATOR.createFromParcel(parcel) },
                showError = parcel.readInt() != 0,
                shouldScroll = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PreferredDeliveryDate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeInt(if (showOnboarding) 1 else 0)
        // The size goes before the elements so the reader knows how many to decode. An empty list
        // writes only 0.
        dest.writeInt(deliveryDateTimes.size)
        deliveryDateTimes.forEach { deliveryDateTime ->
            deliveryDateTime.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showError) 1 else 0)
        dest.writeInt(if (shouldScroll) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreferredDeliveryDate> = PreferredDeliveryDateCreator()
    }
}
