/*
 * Builds the navigation action that leads from the delinquent warning bottom sheet to the digital
 * wallet numbers screen. The companion function wraps an eligibility response in a private
 * NavDirections. Its arguments getter packs that response into a new Bundle under
 * "check_eligibility_response" each time it is read. The private constructor means only the
 * companion function is used.
 */
package com.velrerel.emoneymodule.platform.view.delinquentwarning

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletEligibility
import app.ids.ResourceIds
import java.io.Serializable

abstract class DelinquentWarningBottomSheetDirections private constructor() {
    private data class ActionDelinquentWarningBottomSheetToDigitalWalletNumbersFragment(
        val checkEligibilityResponse: DigitalWalletEligibility
    ) : NavDirections {
        override val actionId: Int = ResourceIds.actionToDigitalWalletNumbers

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check is made on the class and not on the instance, so every call takes the
                // same branch. A type that is both Parcelable and Serializable is always stored as
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
                    result.putParcelable("check_eligibility_response", this.checkEligibilityResponse as Parcelable)
                } else {
                    // This exception is thrown only when arguments is read, usually when
                    // navigating, and not when the action is created.
                    if (!Serializable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
                        throw UnsupportedOperationException(
                            DigitalWalletEligibility::class.java.name +
                                " must implement Parcelable or Serializable or must be" +
                                " an Enum."
                        )
                    }
                    result.putSerializable("check_eligibility_response", this.checkEligibilityResponse as Serializable)
                }
                return result
            }
    }

    companion object {
        fun actionToDigitalWalletNumbers(checkEligibilityResponse: DigitalWalletEligibility): NavDirections =
            ActionDelinquentWarningBottomSheetToDigitalWalletNumbersFragment(checkEligibilityResponse)
    }
}
