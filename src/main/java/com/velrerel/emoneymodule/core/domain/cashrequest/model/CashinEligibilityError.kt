/*
 * Holds an eligibility error's message, details, hint and optional type, and passes them between
 * Android components as a Parcelable. It writes four strings and reads them back in the same
 * order.
 */
package com.velrerel.emoneymodule.core.domain.cashrequest.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class CashinEligibilityError(
    val message: String,
    val details: String,
    val hint: String,
    val errorType: String?
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CashinEligibilityError> = CashinEligibilityErrorCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(message)
        dest.writeString(details)
        dest.writeString(hint)
        dest.writeString(errorType)
    }

    class CashinEligibilityErrorCreator : Parcelable.Creator<CashinEligibilityError> {
        /**
         * The first three strings are forced non-null with !!, so a parcel carrying null in any of
         * them throws here. Only errorType can come back as null.
         */
        override fun createFromParcel(parcel: Parcel): CashinEligibilityError {
            return CashinEligibilityError(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CashinEligibilityError?> {
            return arrayOfNulls(size)
        }
    }
}
