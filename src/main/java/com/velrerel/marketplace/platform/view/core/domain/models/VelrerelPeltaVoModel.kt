/*
 * Holds a seller's order and delivery terms (minimum ticket size, SLA values, rank, name, logo)
 * and parcels them by hand. The creator rebuilds the object by reading each field straight into a
 * named argument. This relies on Kotlin evaluating arguments in the order they appear, which
 * matches the order in writeToParcel.
 */
package com.velrerel.marketplace.platform.view.core.domain.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VelrerelPeltaVoModel(
    var minTicketSize: Double = 0.0,
    var sla: Int = 0,
    val rank: Double? = 0.0,
    val name: String = "",
    val logo: String = "",
    val deliverySlaMax: Int,
    val deliverySlaMin: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(minTicketSize)
        dest.writeInt(sla)
        // Because rank is nullable, a 0/1 flag comes first; with 0, no double is written.
        if (rank == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(rank)
        }
        dest.writeString(name)
        dest.writeString(logo)
        dest.writeInt(deliverySlaMax)
        dest.writeInt(deliverySlaMin)
    }

    class VelrerelPeltaVoModelCreator : Parcelable.Creator<VelrerelPeltaVoModel> {
        override fun createFromParcel(parcel: Parcel): VelrerelPeltaVoModel {
            // Moving any argument line here would shift every later read out of step with
            // writeToParcel.
            return VelrerelPeltaVoModel(
                minTicketSize = parcel.readDouble(),
                sla = parcel.readInt(),
                rank = if (parcel.readInt() == 0) null else parcel.readDouble(),
                name = parcel.readString()!!,
                logo = parcel.readString()!!,
                deliverySlaMax = parcel.readInt(),
                deliverySlaMin = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VelrerelPeltaVoModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VelrerelPeltaVoModel> = VelrerelPeltaVoModelCreator()
    }
}
