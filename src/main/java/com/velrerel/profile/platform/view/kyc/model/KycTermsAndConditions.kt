/*
 * Holds one block of KYC terms: a title, a subtitle, item strings and a checked flag. Gson fills
 * the first three from the snake_case JSON keys. Parcelable lets the block travel in a navigation
 * Bundle, and isChecked is its only mutable field.
 */
package com.velrerel.profile.platform.view.kyc.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class KycTermsAndConditions(
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("sub_title")
    val subTitle: String? = "",
    @SerializedName("items")
    val items: List<String>? = emptyList(),
    var isChecked: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
        dest.writeStringList(items)
        // The Boolean is stored as an int and read back with != 0. These four writes must stay in
        // the same order as the four reads in createFromParcel.
        dest.writeInt(if (isChecked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KycTermsAndConditions> {
            override fun createFromParcel(parcel: Parcel): KycTermsAndConditions {
                return KycTermsAndConditions(parcel.readString(), parcel.readString(), parcel.createStringArrayList(), parcel.readInt() != 0)

            }

            override fun newArray(size: Int): Array<KycTermsAndConditions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
