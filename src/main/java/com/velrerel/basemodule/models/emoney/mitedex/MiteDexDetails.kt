/*
 * Holds the old balance, outstanding message and amount, dispatch flag and onboarding-viewed flag,
 * read from JSON by Gson and passed around as a Parcelize Parcelable.
 */
package com.velrerel.basemodule.models.emoney.mitedex

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Keep
@Parcelize
data class MiteDexDetails(
    @SerializedName(value = "oldBalance")
    val oldBalance: BigDecimal = BigDecimal(0),

    @SerializedName(value = "outstandingMsg")
    val outStandingMessage: String? = "",

    @SerializedName(value = "isDispatched")
    val isDispatched: Boolean? = false,

    @SerializedName(value = "isMiteDexOnboardingViewed")
    private val isMiteDexOnboardingViewed: Boolean? = true,

    @SerializedName(value = "outstandingAmount")
    val outstandingAmount: String? = null,
) : Parcelable {
    /**
     * Only an explicit false shows onboarding, so true, null and the default of true all hide it.
     */
    fun isShowOnboarding() = isMiteDexOnboardingViewed == false
}
