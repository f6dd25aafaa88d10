/*
 * Builds the navigation actions that the generate-code screen can take: going back, going to the
 * phone change, and going to code verification with the mobile number. Only the companion
 * functions are usable, because the private constructor stops the class from being instantiated.
 */
package com.velrerel.authmodule.platform.view.loginregister.generatecode

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class GenerateCodeDirections private constructor() {
  private data class ActionGenerateCodeFragmentToVerifyCodeFragment(
    public val mobile: String,
  ) : NavDirections {
    public override val actionId: Int = ViewIds.actionToVerifyCode

    /**
     * A new Bundle is built on each read, and the receiving screen must read the number back under
     * the same "mobile" key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("mobile", this.mobile)
        return result
      }
  }

  public companion object {
    public fun actionBack(): NavDirections = ActionOnlyNavDirections(ViewIds.actionBack)

    /** The recovery of an account whose phone is lost, through the security questions. */
    public fun toChangePhone(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToChangePhone)

    public fun toVerifyCode(mobile: String): NavDirections = ActionGenerateCodeFragmentToVerifyCodeFragment(mobile)
  }
}
