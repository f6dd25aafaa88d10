/*
 * Holds the three analytics event names for the help suggestions module, for opening, acting on
 * and closing it. They travel between Android components as a Parcelable that is written and read
 * by hand.
 */
package com.velrerel.helpmodule.core.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class HelpSuggestionsModuleEvents(
    val onOpenEvent: String,
    val onActionEvent: String,
    val onCloseEvent: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order (open, action, close) must match the read order in createFromParcel, or
        // the fields come back swapped.
        dest.writeString(this.onOpenEvent)
        dest.writeString(this.onActionEvent)
        dest.writeString(this.onCloseEvent)
    }

    class ParcelCreator : Parcelable.Creator<HelpSuggestionsModuleEvents> {
        override fun createFromParcel(parcel: Parcel): HelpSuggestionsModuleEvents {
            // A null read from the parcel becomes an empty string, so the non-null fields are
            // always filled.
            return HelpSuggestionsModuleEvents(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<HelpSuggestionsModuleEvents?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HelpSuggestionsModuleEvents> = ParcelCreator()
    }
}
