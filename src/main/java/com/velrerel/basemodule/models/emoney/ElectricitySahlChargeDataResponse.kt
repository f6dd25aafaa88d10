/*
 * Holds one nullable string read from the JSON key "cardPayload" and passes it between Android
 * components as a Parcelable. writeToParcel writes the string and CREATOR reads it back, so any
 * added field must be written and read in the same order.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
class ElectricitySahlChargeDataResponse : Parcelable {

    /**
     * Gson sets this from "cardPayload"; it stays null when that key is absent.
     */
    @SerializedName("cardPayload")
    val payload: String?

    constructor() : this(null)

    constructor(payload: String?) {
        this.payload = payload
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payload)
    }

    companion object CREATOR : Parcelable.Creator<ElectricitySahlChargeDataResponse> {
        override fun createFromParcel(parcel: Parcel): ElectricitySahlChargeDataResponse {
            // Reads the single string written by writeToParcel, so a null payload comes back as
            // null.
            return ElectricitySahlChargeDataResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<ElectricitySahlChargeDataResponse?> {
            return arrayOfNulls(size)
        }
    }
}
