/*
 * Carries a delivery fee amount and whether it is applied, both nullable, read by Gson from JSON
 * and moved between Android components as a Parcelable. writeToParcel and DeliveryFeesCreator must
 * agree on the same field order and null flags.
 */
package com.velrerel.talabatbase.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.google.gson.annotations.SerializedName

@Keep
@StabilityInferred(parameters = 1)
data class DeliveryFees(
	@SerializedName("fees_value")
	private val feesValue: Double? = null,
	@SerializedName("is_applied")
	private val isApplied: Boolean? = null
) : Parcelable  {
	fun getFeesValue() = feesValue
	fun isApplied() = isApplied

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Each field is written as a presence int (0 for null, 1 for set) followed by its value only
	 * when set; for example feesValue null and isApplied true writes 0, 1, 1.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (feesValue == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(feesValue)
		}
		if (isApplied == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeInt(if (isApplied) 1 else 0)
		}
	}

	class DeliveryFeesCreator : Parcelable.Creator<DeliveryFees> {
		/**
		 * Reads in the same order as writeToParcel: a zero flag yields null and skips the value,
		 * and the boolean comes back from any non-zero int.
		 */
		override fun createFromParcel(parcel: Parcel): DeliveryFees = DeliveryFees(
			if (parcel.readInt() != 0) parcel.readDouble() else null,
			if (parcel.readInt() != 0) parcel.readInt() != 0 else null
		)

		override fun newArray(size: Int): Array<DeliveryFees?> {
			return arrayOfNulls(size)
		}

	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DeliveryFees> = DeliveryFeesCreator()
	}

}
