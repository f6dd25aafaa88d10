/*
 * Reads the shipment-details screen's navigation arguments from a Bundle into an immutable value.
 * fromBundle requires orderId and throws IllegalArgumentException when that key is absent, while a
 * missing opened_from_notification key falls back to false.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 1)
data class MarketPlaceShipmentDetailsFragmentArgs(
    val orderId: Int,
    val openedFromNotification: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MarketPlaceShipmentDetailsFragmentArgs {
            // Setting this class loader first lets the bundle unparcel its values with this
            // module's classes.
            bundle.classLoader = MarketPlaceShipmentDetailsFragmentArgs::class.java.classLoader
            val __orderId: Int
            if (bundle.containsKey("orderId")) {
                __orderId = bundle.getInt("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val __openedFromNotification: Boolean
            if (bundle.containsKey("opened_from_notification")) {
                __openedFromNotification = bundle.getBoolean("opened_from_notification")
            } else {
                // For example, a bundle holding only orderId = 5 yields Args(5, false).
                __openedFromNotification = false
            }
            return MarketPlaceShipmentDetailsFragmentArgs(
                __orderId, __openedFromNotification
            )
        }
    }
}
