package com.velrerel.homemodule.platform.view.search

import android.os.Bundle
import androidx.navigation.NavArgs

/** The search screen's arguments as its graph (`nav_catalog`) names them: the opening source, marketplace flow and the seller's URL-encoded JSON. */
class SearchFragmentArgs(
    val source: String?,
    val isMarketplace: Boolean,
    val seller: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            return SearchFragmentArgs(
                if (bundle.containsKey("source")) bundle.getString("source") else "home",
                bundle.getBoolean("isMarketPlace", false),
                bundle.getString("sellerJson")
            )
        }
    }
}
