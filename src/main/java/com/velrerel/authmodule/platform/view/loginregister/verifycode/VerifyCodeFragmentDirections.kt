/*
 * Builds the NavDirections that lead away from the code-verification screen: one action with no
 * arguments and two that carry arguments. Each action with arguments is a private class whose
 * arguments getter writes a fresh Bundle on every access. Its equals and hashCode compare every
 * field, so two directions with the same values count as equal. Callers only ever see the
 * NavDirections interface that the companion functions return.
 */
package com.velrerel.authmodule.platform.view.loginregister.verifycode

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

class VerifyCodeFragmentDirections private constructor() {
    companion object {

        /**
         * ActionOnlyNavDirections carries only the action id, so the next screen receives an empty
         * argument set.
         */
        fun toNextScreen(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToNextScreen)


        /**
         * Optional values default to null or false, and null strings are still written to the
         * Bundle under their keys.
         */
        fun toLocation(mobile: String, name: String, sentCode: String? = null, shopName: String? = null, isLocationNotAccurate: Boolean = false): NavDirections =
            ToLocationDirections(mobile, name, sentCode, shopName, isLocationNotAccurate)

        fun toRegisterName(mobile: String, sentCode: String): NavDirections = ToRegisterNameDirections(mobile, sentCode)

        private class ToLocationDirections(val mobile: String, val name: String, val sentCode: String? = null, val shopName: String? = null, val isLocationNotAccurate: Boolean = false
        ) : NavDirections {
            override val actionId: Int
                get() = ViewIds.actionToLocation
            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putString("mobile", this.mobile)
                    result.putString("sentCode", this.sentCode)
                    result.putString("name", this.name)
                    // The shop name is stored under the key shop_name, unlike the camel-case keys
                    // beside it, so the receiving screen must read that exact key.
                    result.putString("shop_name", this.shopName)
                    result.putBoolean("isLocationNotAccurate", this.isLocationNotAccurate)
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ToLocationDirections) return false

                if (mobile != other.mobile) return false
                if (name != other.name) return false
                if (sentCode != other.sentCode) return false
                if (shopName != other.shopName) return false
                if (isLocationNotAccurate != other.isLocationNotAccurate) return false

                return true
            }

            override fun hashCode(): Int {
                var result = mobile.hashCode()
                result = 31 * result + name.hashCode()
                // A null optional string adds 0. Each step multiplies the running value by 31
                // before adding the next field, as data classes do.
                result = 31 * result + (sentCode?.hashCode() ?: 0)
                result = 31 * result + (shopName?.hashCode() ?: 0)
                result = 31 * result + isLocationNotAccurate.hashCode()
                return result
            }

            override fun toString(): String {
                // The text names the navigation action rather than this class and lists every
                // argument, for logging.
                return "ActionVerifyCodeFragmentToLocationFragment(mobile=$mobile, name=$name, sentCode=$sentCode, shopName=$shopName, isLocationNotAccurate=$isLocationNotAccurate)"
            }
        }

        /**
         * Both values are non-null Kotlin strings, so this Bundle always holds real mobile and
         * sentCode entries.
         */
        private class ToRegisterNameDirections(val mobile: String, val sentCode: String) : NavDirections {
            override val actionId: Int
                get() = ViewIds.actionToRegisterName
            override val arguments: Bundle
                get() {
                    val result = Bundle()
                    result.putString("mobile", this.mobile)
                    result.putString("sentCode", this.sentCode)
                    return result
                }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ToRegisterNameDirections) return false

                if (mobile != other.mobile) return false
                if (sentCode != other.sentCode) return false

                return true
            }

            override fun hashCode(): Int {
                var result = mobile.hashCode()
                result = 31 * result + sentCode.hashCode()
                return result
            }

            override fun toString(): String {
                return "ActionVerifyCodeFragmentToRegisterNameFragment(mobile=$mobile, sentCode=$sentCode)"
            }
        }
    }
}
