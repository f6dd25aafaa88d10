/*
 * Holds the one navigation argument of the notification details screen and rebuilds it from a
 * Bundle. fromBundle reads it from fragment arguments, and equals, hashCode and toString depend
 * only on messageReporting, so two instances with the same string compare equal.
 */
package com.velrerel.homemodule.platform.view.notifications.details

import android.os.Bundle

import androidx.navigation.NavArgs

internal class NotificationDetailsFragmentArgs(
    val messageReporting: String
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as NotificationDetailsFragmentArgs

        if (messageReporting != other.messageReporting) return false

        return true
    }

    override fun hashCode(): Int {
        return messageReporting.hashCode()
    }

    override fun toString(): String {
        return "NotificationDetailsFragmentArgs(messageReporting=$messageReporting)"
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationDetailsFragmentArgs {
            // The class loader is set before any read so the bundle unparcels its contents with
            // this module's loader.
            bundle.classLoader = NotificationDetailsFragmentArgs::class.java.classLoader
            val __messageReporting : String
            // A missing key and a key mapped to null both throw IllegalArgumentException, since
            // this argument has no default value.
            if (bundle.containsKey("messageReporting")) {
                __messageReporting = bundle.getString("messageReporting") ?:
                        throw IllegalArgumentException("Argument \"messageReporting\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"messageReporting\" is missing and does not have an android:defaultValue")
            }
            return NotificationDetailsFragmentArgs(__messageReporting)
        }
    }
}
