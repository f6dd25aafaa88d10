/*
 * Exposes one argument-free navigation action,
 * ViewIds.action_changePhoneVerifyCode_to_changePhone, as NavDirections; the private constructor
 * leaves only the companion function usable.
 */
package com.velrerel.authmodule.platform.view.changephone.verifycode

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class ChangePhoneVerifyCodeDirections private constructor() {
    companion object {
        fun actionChangePhoneVerifyCodeFragmentToChangePhoneFragment(): NavDirections = ActionOnlyNavDirections(ViewIds.action_changePhoneVerifyCode_to_changePhone)
    }
}
