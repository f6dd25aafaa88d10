/*
 * Rebuilds the fragment's one required argument, the retailer User, from a navigation Bundle
 * stored under "retailer_detailes". It throws when the key is absent or holds null.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.pickretailer

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.User
import java.io.Serializable

data class PickRetailerFragmentArgs(
    val retailerDetailes: User
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickRetailerFragmentArgs {
            // The class loader is set so the bundle can unparcel the User class.
            bundle.classLoader = PickRetailerFragmentArgs::class.java.classLoader
            val __retailerDetailes : User?
            if (bundle.containsKey("retailer_detailes")) {
                // User must be Parcelable or Serializable before the raw bundle value is cast to
                // it.
                if (Parcelable::class.java.isAssignableFrom(User::class.java) ||
                                Serializable::class.java.isAssignableFrom(User::class.java)) {
                    __retailerDetailes = bundle.get("retailer_detailes") as User?
                } else {
                    throw UnsupportedOperationException(User::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present but hold null, and that case is rejected as well.
                if (__retailerDetailes == null) {
                    throw IllegalArgumentException("Argument \"retailer_detailes\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"retailer_detailes\" is missing and does not have an android:defaultValue")
            }
            return PickRetailerFragmentArgs(__retailerDetailes)
        }
    }
}
