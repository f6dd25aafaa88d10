package com.velrerel.basemodule.models.emoney.response

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * field
 * @message is a reference for any message when present
 * @balance is the client remaining balance
 * @date the date of the transaction
 * @time the time of the transaction
 */

@Keep
data class ConfirmCashRequestResponse(
    var message: String = "",
    var balance: String?,
    var date: String = "",
    var time: String = "",
    var status: Int = 0,
    @SerializedName("id")
    var cashInId: Long? = null
) : Parcelable {

    /**
     * No file descriptors are written, so no special content flags.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly; a nullable cashInId is written as a
     * 0/1 presence flag, then the long only when present.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(message)
            writeString(balance)
            writeString(date)
            writeString(time)
            writeInt(status)

            cashInId?.let {
                writeInt(1)
                writeLong(it)
            } ?: writeInt(0)
        }
    }

    /**
     * message, date and time fall back to an empty string when a null was written, since Gson may
     * leave them null when the keys are absent.
     */
    class ConfirmCashRequestCreator : Parcelable.Creator<ConfirmCashRequestResponse> {
        override fun createFromParcel(parcel: Parcel): ConfirmCashRequestResponse {
            with(parcel) {
                return ConfirmCashRequestResponse(
                    readString() ?: "",
                    readString(),
                    readString() ?: "",
                    readString() ?: "",
                    readInt(),
                    if (readInt() == 0) null else readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<ConfirmCashRequestResponse?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmCashRequestResponse> = ConfirmCashRequestCreator()
    }
}
