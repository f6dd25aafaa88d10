/*
 * Holds the navigation arguments of the location step and rebuilds them from a Bundle. mobile and
 * name are required: fromBundle throws IllegalArgumentException when either key is absent or maps
 * to null. sentCode and shop_name default to null and isLocationNotAccurate to false when their
 * keys are missing.
 */
package com.velrerel.authmodule.platform.view.register.location

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Constructor order is mobile, name, sentCode, shopName, isLocationNotAccurate, which fromBundle
 * passes positionally.
 */
data class LocationFragmentArgs(
    val mobile: String,
    val name: String,
    val sentCode: String?,
    val shopName: String?,
    val isLocationNotAccurate : Boolean
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationFragmentArgs {
            bundle.classLoader = LocationFragmentArgs::class.java.classLoader
            val mobile : String?
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile")
                if (mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }
            val sentCode : String?
            if (bundle.containsKey("sentCode")) {
                sentCode = bundle.getString("sentCode")
            } else {
                sentCode = null
            }
            val name : String?
            if (bundle.containsKey("name")) {
                name = bundle.getString("name")
                if (name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            val shopName : String?
            if (bundle.containsKey("shop_name")) {
                shopName = bundle.getString("shop_name")
            } else {
                shopName = null
            }
            val isLocationNotAccurate : Boolean
            // A key present with a stored value yields that value; absent yields false.
            isLocationNotAccurate = if (bundle.containsKey("isLocationNotAccurate")) {
                bundle.getBoolean("isLocationNotAccurate")
            } else {
                false
            }
            return LocationFragmentArgs(
                mobile, name, sentCode, shopName,
                isLocationNotAccurate
            )
        }
    }
}
