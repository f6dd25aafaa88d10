package com.velrerel.emoneymodule.platform.view.instantplusdetails

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the Instant Plus details screen: the screen it was opened from, as the
 * e-money home, the cash-in options and the final page pass it under "source".
 */
data class MiteDexDetailsFragmentArgs(
    val source: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiteDexDetailsFragmentArgs {
            bundle.classLoader = MiteDexDetailsFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("source")) {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            val __source: String = bundle.getString("source")
                ?: throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
            return MiteDexDetailsFragmentArgs(__source)
        }
    }
}
