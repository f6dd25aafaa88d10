/*
 * Builds the navigation action that goes from the name step to the location screen. The action
 * carries the mobile number and name, an optional sent code and shop name, and a location-accuracy
 * flag. Callers reach it only through the companion factory, which returns the private
 * ActionToLocation typed as plain NavDirections. The navigation controller then reads actionId and
 * arguments from that object. Equality and hashing cover all five fields, so two actions built
 * with the same values compare equal.
 */
package com.velrerel.authmodule.platform.view.register.name

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

public class RegisterNameDirections private constructor() {

    private class ActionToLocation(
        private val mobile: String,
        private val name: String,
        private val sentCode: String?,
        private val shopName: String?,
        private val isLocationNotAccurate: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_registerNameFragment_to_locationFragment

        override val arguments: Bundle
            @SuppressWarnings("CheckResult")
            get() {
                // A new Bundle is built on every read. The keys must match the names the location
                // screen reads, and shopName is stored under "shop_name". A null sentCode or
                // shopName is stored as a key with a null value rather than left out.
                val result = Bundle()
                result.putString("mobile", this.mobile)
                result.putString("name", this.name)
                result.putString("sentCode", this.sentCode)
                result.putString("shop_name", this.shopName)
                result.putBoolean("isLocationNotAccurate", this.isLocationNotAccurate)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToLocation) return false

            if (mobile != other.mobile) return false
            if (name != other.name) return false
            if (sentCode != other.sentCode) return false
            if (shopName != other.shopName) return false
            if (isLocationNotAccurate != other.isLocationNotAccurate) return false

            return true
        }

        override fun hashCode(): Int {
            // Fields are combined with the multiply-by-31 scheme. Each nullable field adds 0 when
            // null, which keeps hashCode consistent with equals.
            var result = mobile.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + (sentCode?.hashCode() ?: 0)
            result = 31 * result + (shopName?.hashCode() ?: 0)
            result = 31 * result + isLocationNotAccurate.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionRegisterNameFragmentToLocationFragment(mobile=$mobile, name=$name, sentCode=$sentCode, shopName=$shopName, isLocationNotAccurate=$isLocationNotAccurate)"
        }
    }

    public companion object {
        /**
         * Only mobile and name are required. sentCode and shopName default to null, and
         * isLocationNotAccurate defaults to false.
         */
        public fun actionRegisterNameFragmentToLocationFragment(
            mobile: String,
            name: String,
            sentCode: String? = null,
            shopName: String? = null,
            isLocationNotAccurate: Boolean = false
        ): NavDirections = ActionToLocation(mobile, name, sentCode, shopName, isLocationNotAccurate)
    }
}
