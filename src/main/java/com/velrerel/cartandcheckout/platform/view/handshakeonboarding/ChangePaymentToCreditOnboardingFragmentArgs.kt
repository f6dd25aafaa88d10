/*
 * Carries one string argument through a navigation Bundle under the key source, writing it with
 * toBundle and reading it back with fromBundle.
 */
package com.velrerel.cartandcheckout.platform.view.handshakeonboarding

import android.os.Bundle
import androidx.navigation.NavArgs

/** Where the pay-by-credit onboarding was opened from ("checkout" or another screen). */
data class ChangePaymentToCreditOnboardingFragmentArgs(val source: String = "") : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("source", source) }

    companion object {
        /**
         * JvmStatic lets Java call fromBundle on the class; a missing or null source reads back as
         * the empty default.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChangePaymentToCreditOnboardingFragmentArgs =
            ChangePaymentToCreditOnboardingFragmentArgs(bundle.getString("source").orEmpty())
    }
}
