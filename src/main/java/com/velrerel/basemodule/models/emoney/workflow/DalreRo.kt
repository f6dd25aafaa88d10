/*
 * Holds a Gson-mapped record and passes it between Android components as a Parcelable. The record
 * is made of a workflow, reference numbers, a settlement, optional configurations and optional
 * numeric limits. writeToParcel emits the fields in declaration order, and
 * Creator.createFromParcel consumes them in that same order as positional constructor arguments,
 * so the two must change together. Nested objects use their own writeToParcel on the way out and
 * their CREATOR on the way in.
 */
package com.velrerel.basemodule.models.emoney.workflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.emoney.ReferenceNumber
import com.velrerel.basemodule.models.emoney.Settlement

@Keep
data class DalreRo(
    val id: Int = 0,
    val arabicName: String = "",
    val workflow: Workflow = Workflow(),
    val referenceNumbers: ArrayList<ReferenceNumber> = arrayListOf(),
    val settlement: Settlement = Settlement(),
    val configurations: Configurations? = Configurations(),
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("minValue")
    val min: Int? = null,
    @SerializedName("maxValue")
    val max: Int? = null,
    @SerializedName("stepValue")
    val stepValue: Double? = 1.0,
    @SerializedName("maxBulkPrinting")
    val maxBulkPrinting: Int? = DEFAULT_MAX_BULK_PRINTING,
    @SerializedName("meezaDigitalIdRequired")
    val meezaDigitalIdRequired: Boolean? = true,
    val cardType: String? = null
) : Parcelable {

    /**
     * Compares type with the CREDIT constant ignoring case; a null type matches only when that
     * constant's value is also null.
     */
    val isCreditType: Boolean
        get() = type.equals(DalreRoType.CREDIT.value, true)

    val isDebitType: Boolean
        get() = type.equals(DalreRoType.DEBIT.value, true)

    // Nullable values are preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(arabicName)
        workflow.writeToParcel(parcel, flags)
        // The count goes first so the reader knows how many elements follow; an empty list writes
        // just 0 and reads back as an empty list.
        parcel.writeInt(referenceNumbers.size)
        referenceNumbers.forEach { it.writeToParcel(parcel, flags) }
        settlement.writeToParcel(parcel, flags)
        if (configurations == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            configurations.writeToParcel(parcel, flags)
        }
        parcel.writeString(type)
        if (min == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(min)
        }
        if (max == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(max)
        }
        if (stepValue == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(stepValue)
        }
        if (maxBulkPrinting == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(maxBulkPrinting)
        }
        if (meezaDigitalIdRequired == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The Boolean is stored as an int and read back with != 0, so true is written as flag
            // 1 then 1, and false as flag 1 then 0.
            parcel.writeInt(if (meezaDigitalIdRequired) 1 else 0)
        }
        parcel.writeString(cardType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DalreRo> {
        override fun createFromParcel(parcel: Parcel): DalreRo {
            return DalreRo(
                parcel.readInt(),
                parcel.readString()!!,
                Workflow.CREATOR.createFromParcel(parcel),
                parcel.readInt().let { size ->
                    ArrayList<ReferenceNumber>(size).apply {
                        repeat(size) {
                            add(ReferenceNumber.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                Settlement.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Configurations.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<DalreRo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val DEFAULT_MIN_BULK_PRINTING = 1
        /**
         * Used as the constructor default for maxBulkPrinting.
         */
        const val DEFAULT_MAX_BULK_PRINTING = 5

        @JvmField
        val CREATOR: Parcelable.Creator<DalreRo> = Creator()
    }

}
