/*
 * Rebuilds the shop-name screen's three required string arguments from a Bundle and rejects any
 * that is absent or null. The keys are checked in turn: mobile, sentCode, name. The first failure
 * throws IllegalArgumentException, so no partly filled instance is ever returned.
 */
package com.velrerel.authmodule.platform.view.register.shopname

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterShopNameFragmentArgs(
    val mobile: String,
    val sentCode: String,
    val name: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterShopNameFragmentArgs {
            // Set before any read so the Bundle unparcels its values with this class's loader.
            bundle.classLoader = RegisterShopNameFragmentArgs::class.java.classLoader
            val mobile: String?
            if (bundle.containsKey("mobile")) {
                mobile = bundle.getString("mobile")
                if (mobile == null) {
                    throw IllegalArgumentException("Argument \"mobile\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mobile\" is missing and does not have an android:defaultValue")
            }

            // For example, a bundle holding mobile and name but no sentCode passes the mobile
            // check and then throws the missing-sentCode error, so name is never read.
            val sentCode: String?
            if (bundle.containsKey("sentCode")) {
                sentCode = bundle.getString("sentCode")
                if (sentCode == null) {
                    throw IllegalArgumentException("Argument \"sentCode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"sentCode\" is missing and does not have an android:defaultValue")
            }

            val name: String?
            if (bundle.containsKey("name")) {
                name = bundle.getString("name")
                if (name == null) {
                    throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue")
            }
            // The constructor order is mobile, sentCode, name, which differs from the directions
            // factory's parameter order.
            return RegisterShopNameFragmentArgs(mobile, sentCode, name)
        }
    }
}
