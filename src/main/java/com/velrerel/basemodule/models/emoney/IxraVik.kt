/*
 * Models a retailer's e-money account state as Gson parses it from JSON, and carries it between
 * Android components as a Parcelable. Derived checks such as active, isAccountLocked and
 * shouldSuggestPin are computed from the stored fields. Several of them compare strings against
 * constants, ignoring case. writeToParcel writes the fields in constructor order, with a presence
 * marker before each nullable value, and IxraVikCreator reads them back by position. Any field
 * that is added or reordered must therefore change in both places.
 */
package com.velrerel.basemodule.models.emoney

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import constants.ErrorMessage
import constants.NetworkProvider
import app.util.DateHelper
import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.UserHintsModel
import com.velrerel.basemodule.models.emoney.mitedex.MiteDexDetails
import java.math.BigDecimal
import java.util.Date

@Keep
data class IxraVik(
    @field:SerializedName("mainSystemId")
    val mainSystemId: Long = 0,

    @field:SerializedName("retailerServices")
    val retailerService: String = "",

    @field:SerializedName("balance")
    val balance: BigDecimal = BigDecimal(0),

    @field:SerializedName("inform_message")
    val userHintsModel: UserHintsModel? = null,

    @field:SerializedName("showMiteDexOptInCard")
    val showMiteDexOptinCard: Boolean = false,

    @field:SerializedName("isMiteDexBefore")
    val isMiteDexBefore: Boolean = false,

    @field:SerializedName("isPrintable")
    val isPrintable: Boolean = false,

    @field:SerializedName("isLocked")
    val isLocked: Boolean? = false,

    @field:SerializedName("pinSkipDate")
    val pinSkipDate: String? = null,

    @field:SerializedName("hasPin")
    val hasPin: Boolean? = false,

    @field:SerializedName("skipDays")
    val skipDays: Int? = 3,

    @field:SerializedName("allowSkip")
    val allowSkip: Boolean? = true,

    @field:SerializedName("status")
    val status: String? = "",

    @field:SerializedName("currentDevice")
    val currentDevice: LinkedDevice? = null,

    @field:SerializedName("cashInType")
    val cashInType: String? = "",

    @field:SerializedName("miteDexDetails")
    val miteDexDetails: MiteDexDetails? = null,

    @field:SerializedName("isDelinquent")
    val isDelinquent: Boolean? = false,

    @field:SerializedName("hasPreviousApprovedCashIn")
    val hasPreviousApprovedCashIn: Boolean? = false
) : Parcelable {

    /**
     * Recomputed on every access by comparing retailerService against the VELREREL_PAYMENTS
     * constant's value, ignoring case.
     */
    val active: Boolean
        get() {
        return ErrorMessage.VELREREL_PAYMENTS.value.equals(retailerService, ignoreCase = true)
    }

    /**
     * Compares status against the LOCKED constant, ignoring case. It reads status, not the
     * separate isLocked flag, so the two can disagree.
     */
    fun isAccountLocked(): Boolean {
        return NetworkProvider.LOCKED.value.equals(status, ignoreCase = true)
    }

    /**
     * Maps cashInType through TransferMode.fromValue and checks for INSTANT_PLUS. miteDexDetails
     * is not consulted.
     */
    fun isMiteDex(): Boolean {
        return TransferMode.fromValue(cashInType) == TransferMode.INSTANT_PLUS
    }

    // Shows the first-time card only to retailers who were never on Instant Plus;
    // isShowMiteDexReoptInCard covers those who were.
    fun isMiteDexOptInFirstTime(): Boolean {
        return showMiteDexOptinCard && !isMiteDexBefore
    }

    /**
     * Both card checks require showMiteDexOptinCard and split on isMiteDexBefore, so at most one
     * of them is true at a time.
     */
    val isShowMiteDexReoptInCard: Boolean
        get() = showMiteDexOptinCard && isMiteDexBefore

    /**
     * Suggests a PIN only when hasPin is exactly false; a null or true hasPin returns false. With
     * no recorded skip date it suggests at once. Otherwise it waits until the skip window has
     * passed.
     */
    fun shouldSuggestPin(): Boolean {
        if (hasPin == false) {
            return if (pinSkipDate == null) {
                true
            } else {
                val date = DateHelper.parseDate(pinSkipDate)
                // A missing skipDays falls back to 3, the same as the field default.
                val days = if (skipDays == null) 3 else skipDays
                // With 3 days the window is 3 * 24 * 60 = 4320 minutes. The suggestion returns
                // only once DateHelper reports more than 4320 minutes between pinSkipDate and now,
                // so exactly 4320 still gives false.
                val skipTill = days * 24 * 60 // minutes
                DateHelper.getMinutesBetween(date, Date()) > skipTill
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as an int marker: 0 for null, or 1 followed by the value.
     * Booleans are stored as 1 or 0 ints. The sequence must mirror the argument order in
     * IxraVikCreator, because a Parcel is read back by position, and one skipped or extra int
     * shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mainSystemId)
        dest.writeString(retailerService)
        // BigDecimal goes through Java serialization and is read back with readSerializable and a
        // cast.
        dest.writeSerializable(balance)
        if (userHintsModel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested models write their own fields in place right after the 1 marker. The creator
            // hands the parcel to the matching creator at that exact point.
            userHintsModel.writeToParcel(dest, flags)
        }
        dest.writeInt(if (showMiteDexOptinCard) 1 else 0)
        dest.writeInt(if (isMiteDexBefore) 1 else 0)
        dest.writeInt(if (isPrintable) 1 else 0)
        if (isLocked == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLocked!!) 1 else 0)
        }
        dest.writeString(pinSkipDate)
        if (hasPin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPin == true) 1 else 0)
        }
        if (skipDays == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(skipDays)
        }
        if (allowSkip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (allowSkip == true) 1 else 0)
        }
        dest.writeString(status)
        if (currentDevice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            currentDevice.writeToParcel(dest, flags)
        }
        dest.writeString(cashInType)
        if (miteDexDetails == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            miteDexDetails.writeToParcel(dest, flags)
        }
        if (isDelinquent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDelinquent == true) 1 else 0)
        }
        if (hasPreviousApprovedCashIn == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPreviousApprovedCashIn == true) 1 else 0)
        }
    }

    class IxraVikCreator : Parcelable.Creator<IxraVik> {
        override fun createFromParcel(parcel: Parcel): IxraVik {
            // Arguments are evaluated left to right, so each read consumes the parcel in
            // writeToParcel's order. For a nullable field, the inner read runs only when the
            // marker is nonzero. For example, a null skipDays was written as a lone 0, which
            // yields null without consuming another int.
            return IxraVik(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                if (parcel.readInt() == 0) null else UserHintsModel.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<LinkedDevice>().createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcelableCreator<MiteDexDetails>().createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<IxraVik?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxraVik> =
            IxraVikCreator()
    }
}
