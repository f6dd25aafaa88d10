/*
 * Holds one onboarding step's button text, title, description and image, and flattens it into a
 * Parcel. writeToParcel and createFromParcel must use the same field order: string, parcelable,
 * string, parcelable. Changing one without the other would misread every field.
 */
package com.velrerel.emoneymodule.core.entity.extradeviceonboarding

import app.content.ImageSource
import app.content.TextSource

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OnBoardingStep(
    val nextButtonText: String,
    val title: TextSource,
    val description: String = "",
    val image: ImageSource
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextButtonText)
        parcel.writeParcelable(title, flags)
        parcel.writeString(description)
        parcel.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnBoardingStep> {
        override fun createFromParcel(parcel: Parcel): OnBoardingStep {
            // Reads the fields back in the order they were written. A missing string or parcelable
            // fails the non-null assertion. Nested values are loaded with this class's class
            // loader.
            return OnBoardingStep(
                parcel.readString()!!,
                parcel.readParcelable(OnBoardingStep::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readParcelable(OnBoardingStep::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<OnBoardingStep?> {
            return arrayOfNulls(size)
        }
    }

}
