/*
 * Holds one security question record that Gson maps from the JSON keys in its annotations and that
 * Android can pass between components as a Parcelable. writeToParcel writes the five strings in
 * constructor order, and SecurityQuestionCreator reads them back in that same order, so the two
 * must change together.
 */
package com.velrerel.authmodule.core.data.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
data class SecurityQuestion(
    @SerializedName("answerKey") val answerKey: String,
    @SerializedName("question") val question: String,
    @SerializedName("answerText") val answerText: String,
    @SerializedName("hint") val hint: String,
    @SerializedName("type") val type: String,
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(answerKey)
        dest.writeString(question)
        dest.writeString(answerText)
        dest.writeString(hint)
        dest.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityQuestion> = SecurityQuestionCreator
    }

    object SecurityQuestionCreator : Parcelable.Creator<SecurityQuestion> {
        override fun createFromParcel(parcel: Parcel): SecurityQuestion {
            // Each readString result is forced with !!, so a null in any slot throws
            // NullPointerException instead of building a partial object.
            return SecurityQuestion(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }
        override fun newArray(size: Int): Array<SecurityQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
