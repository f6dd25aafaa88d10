/*
 * Builds the navigation action from the shop-name screen to the location screen. The abstract
 * class has a private constructor, so callers use create instead. create wraps the values in a
 * private NavDirections whose arguments getter writes them into a fresh Bundle on each read.
 */
package com.velrerel.authmodule.platform.view.register.shopname

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class ShopNameDirections private constructor() {

    private data class ActionRegisterShopNameFragmentToLocationFragment(
        private val mobile: String,
        private val name: String,
        private val sentCode: String?,
        private val shopName: String?,
        private val isLocationNotAccurate: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_registerShopNameFragment_to_locationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mobile", this.mobile)
                // A null sentCode or shopName is still written, so the key exists with a null
                // value.
                result.putString("sentCode", this.sentCode)
                result.putString("name", this.name)
                // This key is snake case, unlike the others, so the location screen must read
                // exactly shop_name.
                result.putString("shop_name", this.shopName)
                result.putBoolean("isLocationNotAccurate", this.isLocationNotAccurate)
                return result
            }
    }

    companion object DirectionsFactory {
        fun create(
            mobile: String,
            name: String,
            sentCode: String? = null,
            shopName: String? = null,
            isLocationNotAccurate: Boolean = false,
        ): NavDirections {
            return ActionRegisterShopNameFragmentToLocationFragment(mobile, name, sentCode, shopName, isLocationNotAccurate)
        }
    }
}
