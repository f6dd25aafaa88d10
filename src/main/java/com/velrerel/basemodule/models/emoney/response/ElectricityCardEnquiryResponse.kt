/*
 * Holds the fee terms from an electricity card enquiry and exposes them as display-ready values,
 * treating zero as absent. It implements Parcelable by hand: writeToParcel writes each field as a
 * presence flag followed by its double, and CardEnquiryResponseCreator reads them back in the same
 * order, so both must change together.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import app.util.FormatUtils

/**
 * flatFee also accepts the JSON key "deduct"; both fee fields are private, so callers use the
 * derived values below.
 */
@Keep
data class ElectricityCardEnquiryResponse(
    @SerializedName(alternate = ["deduct"], value = "flatFee")
    private val flatFee: Double?,
    @SerializedName(value = "variableRate")
    private val variableRate: Double?,
    @SerializedName("minimumChargeValue")
    val minimumChargeValue: Double?
) : Parcelable {
    val flatFeeValue get() = if (flatFee == 0.0) null else flatFee
    val flatFeeString: String? get() = flatFeeValue?.let { FormatUtils.formatNumber(it) }
    /**
     * The rate is scaled to a percentage, so 0.025 becomes 2.5; null or zero yields null, which
     * also makes the string null.
     */
    val variableRateValue get() = if (variableRate == null || variableRate == 0.0) null else variableRate * 100
    val variableRateString: String? get() = variableRateValue?.let { FormatUtils.formatNumber(it) }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 flag marks null, and 1 means a double follows.
        if (flatFee == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(flatFee)
        }
        if (variableRate == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(variableRate)
        }
        if (minimumChargeValue == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(minimumChargeValue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElectricityCardEnquiryResponse> = CardEnquiryResponseCreator()
    }
}
private class CardEnquiryResponseCreator : Parcelable.Creator<ElectricityCardEnquiryResponse> {
    override fun createFromParcel(parcel: Parcel): ElectricityCardEnquiryResponse {
        return ElectricityCardEnquiryResponse(
            if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            if (parcel.readInt() == 0) null
            else parcel.readDouble(),
            if (parcel.readInt() == 0) null
            else parcel.readDouble()
        )
    }

    override fun newArray(size: Int): Array<ElectricityCardEnquiryResponse?> {
        return arrayOfNulls(size)
    }
}
