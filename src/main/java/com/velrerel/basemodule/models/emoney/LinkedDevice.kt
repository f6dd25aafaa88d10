/*
 * Holds a device's access level and status string; each flag compares the status, ignoring case,
 * with one LinkStatus label.
 */
package com.velrerel.basemodule.models.emoney

import app.printer.state.LinkStatus

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LinkedDevice(
    @SerializedName("accessLevel")
    val accessLevel: String?,
    @SerializedName("status")
    val status: String?
) : Parcelable {
    /**
     * Given non-null labels, a null status makes all three flags false, and at most one flag is
     * true if the labels differ.
     */
    val isDeviceLinked: Boolean
        get() = LinkStatus.LINKED.label.equals(status, ignoreCase = true)

    val isDeviceNew: Boolean
        get() = LinkStatus.NEW.label.equals(status, ignoreCase = true)

    val isDevicePending: Boolean
        get() = LinkStatus.PENDING.label.equals(status, ignoreCase = true)
}
