/*
 * Carries one calculation row (title, value, optional tag, icon, onboarding message and detail
 * entries) between Android components through a hand-written Parcelable implementation.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because a Parcel is read back by position and not by name. Any field added to the constructor
 * must be added at the matching spot in both.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.content.ImageSource
import app.content.TextSource

@Keep
data class CalculationData(
    val title: TextSource?,
    val value: TextSource?,
    val tag: TextSource? = null,
    val icon: ImageSource? = null,
    val hasOnboarding: Boolean = false,
    val onboardingMessage: TextSource? = null,
    val details: List<NormeTecPageDetails> = emptyList()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(title, flags)
        dest.writeParcelable(value, flags)
        dest.writeParcelable(tag, flags)
        dest.writeParcelable(icon, flags)
        // The flag is stored as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        dest.writeInt(if (hasOnboarding) 1 else 0)
        dest.writeParcelable(onboardingMessage, flags)
        // The count goes before the entries so the reader knows how many to read back; an empty
        // list writes only 0.
        dest.writeInt(details.size)
        // Each entry is written inline without a class name, so the reader must use the
        // NormeTecPageDetails creator directly.
        for (item in details) item.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CalculationData> {
            override fun createFromParcel(parcel: Parcel): CalculationData {
                // The class loader of CalculationData is passed so that TextSource and ImageSource
                // classes can be found when unmarshalling.
                val title = parcel.readParcelable<TextSource>(CalculationData::class.java.classLoader)
                val value = parcel.readParcelable<TextSource>(CalculationData::class.java.classLoader)
                val tag = parcel.readParcelable<TextSource>(CalculationData::class.java.classLoader)
                val icon = parcel.readParcelable<ImageSource>(CalculationData::class.java.classLoader)
                val hasOnboarding = parcel.readInt() != 0
                val onboardingMessage = parcel.readParcelable<TextSource>(CalculationData::class.java.classLoader)
                val size = parcel.readInt()
                // The list is created with the read count as its capacity, e.g. 3 for three
                // entries written, and then filled by the loop below.
                val details = ArrayList<NormeTecPageDetails>(size)
                repeat(size) {
                    details.add(NormeTecPageDetails.CREATOR.createFromParcel(parcel))
                }
                return CalculationData(title, value, tag, icon, hasOnboarding, onboardingMessage, details)
            }

            override fun newArray(size: Int): Array<CalculationData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
