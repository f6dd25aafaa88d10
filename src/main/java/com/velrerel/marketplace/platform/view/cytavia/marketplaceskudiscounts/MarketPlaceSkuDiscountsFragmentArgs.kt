/*
 * Holds the optional navigation argument for the SKU discounts screen and rebuilds it from a
 * Bundle. Equality and hashing compare only the single source value.
 */
package com.velrerel.marketplace.platform.view.cytavia.marketplaceskudiscounts

import android.os.Bundle
import androidx.navigation.NavArgs

data class MarketPlaceSkuDiscountsFragmentArgs(
    val source: String? = null
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarketPlaceSkuDiscountsFragmentArgs) return false

        return source == other.source
    }

    override fun hashCode(): Int {
        // A null source hashes to 0 through Kotlin's nullable hashCode extension.
        return source.hashCode()
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceSkuDiscountsFragmentArgs {
            bundle.classLoader = MarketPlaceSkuDiscountsFragmentArgs::class.java.classLoader
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
            } else {
                __source = null
            }
            return MarketPlaceSkuDiscountsFragmentArgs(__source)
        }
    }
}
