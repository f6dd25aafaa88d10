package com.velrerel.emoneymodule.platform.view.loans

import android.os.Bundle
import androidx.navigation.NavArgs

/** Navigation args of LoansFragment (myApp://loansFragment/{source}): where the credit page was opened from. */
data class LoansFragmentArgs(val source: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoansFragmentArgs = LoansFragmentArgs(bundle.getString("source"))
    }
}
