/*
 * Models one instalment with rank, currency, date and amount read through Gson, plus a
 * totalChartSteps counter with no JSON key. Its Parcelable form carries none of these values:
 * writeToParcel writes only the integer 1, and the creator reads that integer back and returns a
 * new Instalment with every field at its default.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Instalment : Parcelable {
    var totalChartSteps = 0
    @SerializedName("rank")
    var rank: Int? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("date")
    var date: String? = null

    @SerializedName("amount")
    var amount: Double? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Instalment> = InstalmentCreator()
    }

    class InstalmentCreator : Parcelable.Creator<Instalment> {
        override fun createFromParcel(`in`: Parcel): Instalment {
            `in`.readInt()
            return Instalment()
        }

        override fun newArray(size: Int): Array<Instalment?> {
            return arrayOfNulls(size)
        }
    }
}
