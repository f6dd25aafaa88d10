/*
 * Builds the navigation directions for leaving the e-money settings screen. The private
 * constructor keeps the class from being created, so callers go through the companion factories.
 * Two of these return argument-free actions. toCreatePin instead wraps a PinOperation in a private
 * NavDirections that packs it into a Bundle when the arguments are read.
 */
package com.velrerel.emoneymodule.platform.view.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.platform.view.pincode.verify.PinOperation
import app.ids.ResourceIds
import java.io.Serializable

abstract class EMoneySettingsFragmentDirections private constructor() {
  private data class ToCreatePinAction(
    private val operation: PinOperation,
  ) : NavDirections {
    override val actionId: Int = ResourceIds.actionToCreatePin

    /**
     * A new Bundle is built on each read, with the PinOperation under the key "operation": as a
     * Parcelable if its class implements Parcelable, else as a Serializable. Any other type throws
     * UnsupportedOperationException here, when the arguments are read, not when toCreatePin is
     * called.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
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

    override fun toString(): String =
        "ActionEMoneySettingsFragmentToCreatePinFragment(operation=" + operation + ")"
  }

  companion object {
    fun toStartDestination(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToStartDestination)

    fun toCreatePin(operation: PinOperation): NavDirections =
        ToCreatePinAction(operation)

    fun toEndDestination(): NavDirections = ActionOnlyNavDirections(ResourceIds.actionToEndDestination)
  }
}
