/*
 * Builds the navigation action that carries a phone number from the change-phone generate-code
 * screen to its verify-code screen. Callers reach it only through the companion's
 * actionToVerifyCode. That function wraps the number in a private NavDirections whose arguments
 * bundle holds it under the key "mobile". Equality, hash code and toString all depend on that
 * number alone.
 */
package com.velrerel.authmodule.platform.view.changephone.profile.generatecode

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class ProfileChangePhoneGenerateCodeDirections private constructor() {
    private class ActionProfileChangePhoneGenerateCodeFragmentToProfileChangePhoneVerifyCodeFragment(
        private val mobile: String
    ) : NavDirections {
        override val actionId: Int = ViewIds.action_profileChangePhoneGenerateCodeFragment_to_profileChangePhoneVerifyCodeFragment
        /**
         * A new Bundle is built on each read, so a caller that changes one bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("mobile", this.mobile)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false
            other as ActionProfileChangePhoneGenerateCodeFragmentToProfileChangePhoneVerifyCodeFragment
            if (mobile != other.mobile) return false
            return true
        }

        override fun hashCode(): Int {
            var result = mobile.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionProfileChangePhoneGenerateCodeFragmentToProfileChangePhoneVerifyCodeFragment(mobile=$mobile)"
    }

    companion object {
        fun actionToVerifyCode(mobile: String): NavDirections =
            ActionProfileChangePhoneGenerateCodeFragmentToProfileChangePhoneVerifyCodeFragment(
                mobile = mobile
            )
    }
}
