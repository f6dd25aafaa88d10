/*
 * Builds the navigation action from the code-generation screen to the verify-code screen, carrying
 * the new mobile, the old mobile and the source as string arguments. The companion factory is the
 * only way to get one. It returns a private NavDirections class whose arguments are packed into a
 * new Bundle on each read, and whose equality covers all three strings.
 */
package com.velrerel.authmodule.platform.view.changephone.generatecode

import android.os.Bundle
import androidx.navigation.NavDirections
import app.authmodule.resources.ViewIds

abstract class ChangePhoneGenerateCodeFragmentDirections {
  private class ActionToChangePhoneVerifyCodeFragment(
    private val newMobile: String,
    private val oldMobile: String,
    private val source: String,
  ) : NavDirections {
    override val actionId: Int = ViewIds.actionToChangePhoneVerifyCode

    override val arguments: Bundle
      get() {
        val bundle = Bundle()
        // The literal keys "newMobile", "oldMobile" and "source" are what the destination
        // receives, so renaming one here changes what it finds.
        bundle.putString("newMobile", this.newMobile)
        bundle.putString("oldMobile", this.oldMobile)
        bundle.putString("source", this.source)
        return bundle
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ActionToChangePhoneVerifyCodeFragment) {
        return false
      }
      if (newMobile != other.newMobile) {
        return false
      }
      if (oldMobile != other.oldMobile) {
        return false
      }
      if (source != other.source) {
        return false
      }
      return true
    }

    override fun hashCode(): Int {
      var result = newMobile.hashCode()
      // Folds the three hashes in a fixed order with multiplier 31, so swapping newMobile and
      // oldMobile gives a different hash, in line with equals.
      return (result * 31 + oldMobile.hashCode()) * 31 + source.hashCode()
    }

    override fun toString(): String =
      "ActionChangePhoneGenerateCodeFragmentToChangePhoneVerifyCodeFragment(newMobile=" +
        newMobile + ", oldMobile=" + oldMobile + ", source=" + source + ")"
  }

  companion object {
    fun actionToChangePhoneVerifyCode(
      newMobile: String,
      oldMobile: String,
      source: String,
    ): NavDirections {
      return ActionToChangePhoneVerifyCodeFragment(newMobile, oldMobile, source)
    }
  }
}
