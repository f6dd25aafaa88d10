/*
 * Holds a title and a list of keyword strings. Gson reads it from JSON, and Android components
 * pass it between them as a Parcelable. Because a Parcel is read by position, writeToParcel and
 * the Parcel constructor must use the same order: the title first, then the keyword list.
 */
package com.velrerel.homemodule.core.data.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class RecommendedKeywordsResponse(
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("keywords")
    var keywords: List<String>? = null,
) : Parcelable {
    /**
     * createStringArrayList returns null when writeStringList wrote a null list, so a null
     * keywords list survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList()
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(title)
        parcel.writeStringList(keywords)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecommendedKeywordsResponse> {
        override fun createFromParcel(parcel: Parcel): RecommendedKeywordsResponse {
            return RecommendedKeywordsResponse(parcel)
        }

        override fun newArray(size: Int): Array<RecommendedKeywordsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
