package com.velrerel.homemodule.platform.view.melmevel

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The coupons screen's arguments: where it was opened from, and whether it lists the marketplace's
 * coupons. The flag travels under "isMarketplace", as the section details' action and the deep link
 * put it.
 */
data class MelmeVelFragmentArgs(
    val source: String? = null,
    val isMarketPlace: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("source", this.source)
        result.putBoolean("isMarketplace", this.isMarketPlace)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MelmeVelFragmentArgs {
            bundle.setClassLoader(MelmeVelFragmentArgs::class.java.classLoader)
            val source = if (bundle.containsKey("source")) bundle.getString("source") else null
            val isMarketPlace = bundle.getBoolean("isMarketplace", false)
            return MelmeVelFragmentArgs(source, isMarketPlace)
        }
    }
}
