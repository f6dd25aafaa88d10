/*
 * Reads the navigation arguments of the handshake-suggestion sheet from a `Bundle`, and requires a
 * shipment id, which has no default.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake.suggest

import android.os.Bundle
import androidx.navigation.NavArgs

data class PelneRexBottomSheetArgs(
    val shipmentId: Long
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): PelneRexBottomSheetArgs {
            // Points the bundle at this class's loader before any value is read from it.
            bundle.classLoader = PelneRexBottomSheetArgs::class.java.classLoader
            val shipmentId: Long
            // `getLong` returns 0 for a missing key, so without this check a missing id would
            // silently become shipment 0.
            if (bundle.containsKey("shipmentId")) {
                shipmentId = bundle.getLong("shipmentId")
            } else {
                throw IllegalArgumentException("Required argument \"shipmentId\" is missing and does not have an android:defaultValue")
            }
            return PelneRexBottomSheetArgs(shipmentId)
        }
    }
}
