package com.velrerel.basemodule.models.emoney.configurations

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * App configs for EMoney card operations
 */
@Keep
@Parcelize
data class EMoneyAppConfigs(
    @SerializedName("nfcReadingTimeout")
    val drataZaTimeout: Int = 60,
    @SerializedName("nfcWritingTimeout")
    val cardWritingTimeout: Int = 60
) : Parcelable
