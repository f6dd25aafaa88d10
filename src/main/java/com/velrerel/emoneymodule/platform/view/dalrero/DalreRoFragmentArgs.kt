/*
 * Turns a navigation Bundle into an immutable set of arguments for the scheme screen. fromBundle
 * checks each key in turn and uses the constructor default when the key is missing. The four model
 * arguments are read as stored objects; the string, flag and id use typed getters. The companion's
 * name, BundleReader, is what Java callers see, and @JvmStatic lets them call fromBundle directly
 * on the class.
 */
package com.velrerel.emoneymodule.platform.view.dalrero

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceGroup
import com.velrerel.basemodule.models.emoney.SubService
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

/**
 * Every property has a default, and fromBundle produces the same default when its key is missing,
 * so an empty Bundle gives the same value as DalreRoFragmentArgs().
 */
data class DalreRoFragmentArgs(
    val service: EMoneyService? = null,
    val group: ServiceGroup? = null,
    val dalreRo: DalreRo? = null,
    val subService: SubService? = null,
    val cashInType: String? = null,
    val isDelinquent: Boolean = false,
    val dalreRoId: Int = -1
) : NavArgs {

    companion object BundleReader {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DalreRoFragmentArgs {
            // The class loader is set before any value is read, so parcelled app model classes can
            // be unparcelled. Without it, the Bundle may not be able to find those classes.
            bundle.classLoader = DalreRoFragmentArgs::class.java.classLoader
            // Arguments are passed by position, so the order of the if-blocks below must match the
            // constructor's parameter order.
            return DalreRoFragmentArgs(
                if (bundle.containsKey("service")) {
                    // This checks the declared class, not the stored value, so the result is the
                    // same on every call. It throws only when the key is present and EMoneyService
                    // implements neither interface.
                    if (Parcelable::class.java.isAssignableFrom(EMoneyService::class.java) || Serializable::class.java.isAssignableFrom(
                            EMoneyService::class.java
                        )
                    ) {

                        // If the key is stored with a null value, this gives null. A value of some
                        // other type throws ClassCastException here.
                        bundle["service"] as com.velrerel.basemodule.models.emoney.EMoneyService?
                    } else {
                        throw UnsupportedOperationException(EMoneyService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                },
                if (bundle.containsKey("group")) {
                    if (Parcelable::class.java.isAssignableFrom(ServiceGroup::class.java) || Serializable::class.java.isAssignableFrom(
                            ServiceGroup::class.java
                        )
                    ) {

                        bundle["group"] as com.velrerel.basemodule.models.emoney.ServiceGroup?
                    } else {
                        throw UnsupportedOperationException(ServiceGroup::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                },
                if (bundle.containsKey("dalreRo")) {
                    if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java) || Serializable::class.java.isAssignableFrom(
                            DalreRo::class.java
                        )
                    ) {

                        // Works like the service case: a stored null gives null, and a value of
                        // another type fails the cast.
                        bundle["dalreRo"] as com.velrerel.basemodule.models.emoney.workflow.DalreRo?
                    } else {
                        throw UnsupportedOperationException(DalreRo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                },
                if (bundle.containsKey("subService")) {
                    if (Parcelable::class.java.isAssignableFrom(SubService::class.java) || Serializable::class.java.isAssignableFrom(
                            SubService::class.java
                        )
                    ) {

                        bundle["subService"] as com.velrerel.basemodule.models.emoney.SubService?
                    } else {
                        throw UnsupportedOperationException(SubService::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }
                } else {
                    null
                },
                if (bundle.containsKey("cashInType")) {
                    // A key stored with a null string gives null, the same as a missing key.
                    bundle.getString("cashInType")
                } else {
                    null
                },
                if (bundle.containsKey("isDelinquent")) {
                    bundle.getBoolean("isDelinquent")
                } else {
                    false
                },
                if (bundle.containsKey("dalreRoId")) {
                    // A missing key gives -1, the same as the constructor default.
                    bundle.getInt("dalreRoId")
                } else {
                    -1
                }
            )
        }
    }
}
