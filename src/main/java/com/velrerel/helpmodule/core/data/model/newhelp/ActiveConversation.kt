/*
 * Holds one support conversation as ten nullable strings, named for JSON through Gson's
 * SerializedName and moved between Android components as a hand-written Parcelable. writeToParcel
 * and CREATOR must use the same field order, and adding a field means changing both.
 */
package com.velrerel.helpmodule.core.data.model.newhelp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// The active conversation model
@Keep
data class ActiveConversation(
    @SerializedName("conversationId") val conversationId: String? = null,
    @SerializedName("conversationTag") val conversationTag: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    @SerializedName("reason_id") val reasonId: String? = null,
    @SerializedName("order_id") val orderId: String? = null,
    @SerializedName("ticketId") val ticketId: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("subType") val subType: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActiveConversation> {
            // Parcel reads are positional, so the ten readString calls fill the constructor
            // parameters in declaration order, matching the write order in writeToParcel; swapping
            // two lines on either side would silently move values into the wrong fields.
            override fun createFromParcel(parcel: Parcel): ActiveConversation {
                return ActiveConversation(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            // Returns an array of the requested size holding only nulls, ready for the framework
            // to fill.
            override fun newArray(size: Int): Array<ActiveConversation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so a missing field is written as null and read back as null rather
     * than as an empty string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conversationId)
        parcel.writeString(conversationTag)
        parcel.writeString(icon)
        parcel.writeString(title)
        parcel.writeString(createdAt)
        parcel.writeString(reasonId)
        parcel.writeString(orderId)
        parcel.writeString(ticketId)
        parcel.writeString(type)
        parcel.writeString(subType)
    }
}
