/*
 * Builds the navigation action that carries a PinOperation from the suggest-create-PIN screen to
 * the create-PIN screen. The outer constructor and the action class are both private, so the
 * companion function is the only way to get one. A caller reads actionId and arguments from the
 * returned NavDirections. The argument is stored under the key "operation", so the receiving
 * screen must read that same key.
 */
package com.velrerel.emoneymodule.platform.view.pincode.suggestcreatepin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import java.io.Serializable

public class SuggestCreatePinFragmentDirections private constructor() {
  public companion object {
    public fun actionToCreatePin(operation: PinOperation): NavDirections =
        ActionPinFragmentToCreatePinFragment(operation)
  }

  private class ActionPinFragmentToCreatePinFragment(
    public val operation: PinOperation
  ) : NavDirections {
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The branch is chosen from PinOperation's declared interfaces, checked by reflection each
      // time arguments is read. Parcelable wins when the type implements both.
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

    public override val actionId: Int get() = ResourceIds.actionPinFragmentToCreatePinFragment

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Equality needs the exact same class and an equal operation, which matches hashCode below.
      if (other == null || this::class.java != other::class.java) return false
      other as ActionPinFragmentToCreatePinFragment
      if (operation != other.operation) return false
      return true
    }

    public override fun hashCode(): Int = operation.hashCode()

    public override fun toString(): String =
        "ActionPinFragmentToCreatePinFragment(operation=$operation)"
  }
}
