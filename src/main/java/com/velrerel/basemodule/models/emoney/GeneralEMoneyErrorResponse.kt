/*
 * Describes an error whose message and details go to the MessageDetailsResponse parent. It adds
 * optional actions, a support-number flag, operation, code and error type, and can be written to a
 * Parcel.
 */
package com.velrerel.basemodule.models.emoney

import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.velrerel.basemodule.models.MessageDetailsResponse

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GeneralEMoneyErrorResponse(
    private val _message: String,
    private val _details: String?,
    @SerializedName("actions")
    val actions: List<ErrorAction>?,
    @SerializedName("showSupportNumber")
    val showSupportNumber: Boolean? = false,
    @SerializedName("operation")
    val operation: String? = null,
    val code: String? = null,
    val errorType: String? = null
) : MessageDetailsResponse(_message, _details), Parcelable
