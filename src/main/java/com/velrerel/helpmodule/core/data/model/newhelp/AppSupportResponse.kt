/*
 * Holds the support screen payload: an optional Configurations block and a list of Reason entries.
 * Parcelling nests the child objects in a fixed sequence: a presence int for configurations and
 * its fields if present, then the reason count and each Reason in turn. The reader must consume
 * exactly the same sequence.
 */
package com.velrerel.helpmodule.core.data.model.newhelp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

// The main app support response
@Keep
data class AppSupportResponse(val configurations: Configurations?, val reasons: List<Reason>) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppSupportResponse> {
            override fun createFromParcel(parcel: Parcel): AppSupportResponse {
                // A flag of 0 means null; any other value hands the same parcel to Configurations,
                // whose reader must consume exactly what its writer produced, or the reason count
                // read next lands on the wrong bytes.
                val configurations = if (parcel.readInt() == 0) null else Configurations.CREATOR.createFromParcel(parcel)
                val reasonsSize = parcel.readInt()
                // The count sizes the list, then that many Reasons are read back to back: a count
                // of 2 reads two. A count of 0 gives an empty list, never null.
                val reasons = ArrayList<Reason>(reasonsSize).apply {
                    repeat(reasonsSize) {
                        add(Reason.CREATOR.createFromParcel(parcel))
                    }
                }
                return AppSupportResponse(configurations, reasons)
            }

            override fun newArray(size: Int): Array<AppSupportResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write configurations (nullable)
        if (configurations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested writer appends at the current parcel position, so it must run between the
            // flag and the reason count.
            configurations.writeToParcel(parcel, flags)
        }

        // Write reasons
        parcel.writeInt(reasons.size)
        reasons.forEach { reason ->
            reason.writeToParcel(parcel, flags)
        }
    }
}
