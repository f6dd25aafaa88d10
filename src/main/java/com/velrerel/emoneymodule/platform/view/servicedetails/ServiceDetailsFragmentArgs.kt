/*
 * Rebuilds the service-details screen arguments from a navigation Bundle: serviceId must be
 * present, and subServiceId is optional.
 */
package com.velrerel.emoneymodule.platform.view.servicedetails

import android.os.Bundle
import androidx.navigation.NavArgs

data class ServiceDetailsFragmentArgs(
    val serviceId: Int,
    val subServiceId: Int = -1,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ServiceDetailsFragmentArgs {
            // The bundle's class loader is set to this class's before any value is read.
            bundle.classLoader = ServiceDetailsFragmentArgs::class.java.classLoader
            val serviceId: Int
            if (bundle.containsKey("serviceId")) {
                serviceId = bundle.getInt("serviceId")
            } else {
                throw IllegalArgumentException("Required argument \"serviceId\" is missing and does not have an android:defaultValue")
            }
            // An absent subServiceId yields -1, the same default as the constructor.
            val subServiceId: Int = if (bundle.containsKey("subServiceId")) {
                bundle.getInt("subServiceId")
            } else
                -1
            return ServiceDetailsFragmentArgs(serviceId, subServiceId)
        }
    }
}
