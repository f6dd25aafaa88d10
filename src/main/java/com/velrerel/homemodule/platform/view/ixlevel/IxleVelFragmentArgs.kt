/*
 * Rebuilds the screen's navigation arguments from a Bundle. A missing banner_id throws
 * IllegalArgumentException, while campaign_name and campaign_image default to an empty string when
 * absent but throw when present with a null value.
 */
package com.velrerel.homemodule.platform.view.ixlevel

import android.os.Bundle
import androidx.navigation.NavArgs

data class IxleVelFragmentArgs(
    val bannerId: Int,
    val campaignName: String,
    val campaignImage: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IxleVelFragmentArgs {
            // The class loader is set before any read, so any unparcelling the bundle does uses
            // this class's loader.
            bundle.classLoader = IxleVelFragmentArgs::class.java.classLoader
            // For example, a bundle holding only banner_id = 7 gives (7, "", ""), while a bundle
            // with campaign_name = null throws even when banner_id is present.
            return IxleVelFragmentArgs(
                bannerId = if (bundle.containsKey("banner_id")) bundle.getInt("banner_id") else throw IllegalArgumentException("Required argument \"banner_id\" is missing and does not have an android:defaultValue"),
                campaignName = if (bundle.containsKey("campaign_name")) bundle.getString("campaign_name")
                    ?: throw IllegalArgumentException("Argument \"campaign_name\" is marked as non-null but was passed a null value.") else "",
                campaignImage = if (bundle.containsKey("campaign_image")) bundle.getString("campaign_image")
                    ?: throw IllegalArgumentException("Argument \"campaign_image\" is marked as non-null but was passed a null value.") else ""
            )
        }
    }
}
