/*
 * A Parcelable result of generating an OTP, whose expiresIn defaults to 90.
 */
package com.velrerel.basemodule.models.emoney.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class GenerateOtpResponse(
    val expiresIn: Long = 90
) : Parcelable
