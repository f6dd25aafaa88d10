/*
 * Models a help reason that can nest child reasons to any depth and be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle the fields by
 * hand, so both must keep the same field order. Child reasons are written and read by recursing
 * into these same two methods.
 */
package com.velrerel.helpmodule.core.data.model.newhelp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Reason(
    val action: String,
    val icon: String,
    val id: String,
    val name: String,
    val tag: String?,
    val subReasons: List<Reason>? = emptyList(),
    var type: String? = "",
    var hasActiveComplaint: Boolean = false,
    var parentType: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(action)
            writeString(icon)
            writeString(id)
            writeString(name)
            writeString(tag)
            // A 0/1 presence flag comes before the list so that null and an empty list stay
            // distinct when read back; for example, an empty list writes 1 and then a size of 0.
            if (subReasons == null) writeInt(0) else {
                writeInt(1)
                writeInt(subReasons.size)
                subReasons.forEach { it.writeToParcel(this, flags) }
            }
            writeString(type)
            writeInt(if (hasActiveComplaint) 1 else 0) // Convert to Int
            writeString(parentType)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Reason> {
        /**
         * Reads the fields in the order writeToParcel wrote them. The four required strings use
         * !!, so a null there throws.
         */
        override fun createFromParcel(parcel: Parcel): Reason = Reason(
            action = parcel.readString()!!,
            icon = parcel.readString()!!,
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            tag = parcel.readString(),
            subReasons = if (parcel.readInt() == 0) null else mutableListOf<Reason>().apply {
                repeat(parcel.readInt()) {
                    add(
                        Reason.CREATOR.createFromParcel(
                            parcel
                        )
                    )
                }
            },
            type = parcel.readString(),
            hasActiveComplaint = parcel.readInt() != 0, // 0 for false and anything else for true
            parentType = parcel.readString()
        )

        override fun newArray(size: Int): Array<Reason?> = arrayOfNulls(size)
    }


}
