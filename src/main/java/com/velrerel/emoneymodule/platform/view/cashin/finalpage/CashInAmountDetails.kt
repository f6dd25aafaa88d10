/*
 * Carries one cash-in amount line (an icon string, a title text and two strings named from and to)
 * through a Parcel, writing and reading the four fields in the same fixed order.
 */
package com.velrerel.emoneymodule.platform.view.cashin.finalpage

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.content.TextSource

@Keep
class CashInAmountDetails(
    val icon: String,
    val title: TextSource,
    val from: String,
    val to: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(icon)
        dest.writeParcelable(title, flags)
        dest.writeString(from)
        dest.writeString(to)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CashInAmountDetails> {
            override fun createFromParcel(parcel: Parcel): CashInAmountDetails {
                // The !! assertions make unmarshalling throw if any of the four values reads back
                // as null, so all four must be non-null when written.
                return CashInAmountDetails(
                    parcel.readString()!!,
                    parcel.readParcelable(CashInAmountDetails::class.java.classLoader)!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<CashInAmountDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
