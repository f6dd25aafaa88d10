/*
 * Builds the navigation action that takes the blocked screen to PIN creation, carrying a
 * PinOperation under the "operation" argument key. Callers get it only through actionToCreatePin,
 * since the outer class cannot be instantiated and the action class is private.
 */
package com.velrerel.emoneymodule.platform.view.pincode.blocked

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import app.ids.ResourceIds
import java.io.Serializable

abstract class BlockedFragmentDirections private constructor() {
  private data class ActionEMoneyBlockedFragmentToCreatePinFragment(
    val operation: PinOperation,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionEMoneyBlockedFragmentToCreatePinFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the class, not on the value, so every call takes the same branch; a
        // Kotlin enum implements Serializable and would take the second branch.
        if (Parcelable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putParcelable("operation", this.operation as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PinOperation::class.java)) {
          result.putSerializable("operation", this.operation as Serializable)
        } else {
          throw UnsupportedOperationException(PinOperation::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun actionToCreatePin(operation: PinOperation): NavDirections =
        ActionEMoneyBlockedFragmentToCreatePinFragment(operation)
  }
}
