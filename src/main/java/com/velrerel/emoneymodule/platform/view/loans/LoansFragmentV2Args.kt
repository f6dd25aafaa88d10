package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation args of LoansFragmentV2 (myApp://loansFragmentV2/{source}): where the credit page was opened from. */
data class LoansFragmentV2Args(val source: String = "") : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoansFragmentV2Args = LoansFragmentV2Args(bundle.getString("source").orEmpty())
    }
}
