/*
 * Builds the navigation action from the shipment details screen to the credit line warning dialog,
 * passing a CreditLine under the key "creditLine". Callers get it only from
 * toCreditLineWarningDialog, because the outer constructor and the action class are private. The
 * arguments Bundle is rebuilt on each access.
 */
package com.velrerel.orderhistory.platform.view.orderhistory.shipmentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.orderhistory.R
import com.velrerel.talabatbase.core.models.CreditLine
import java.io.Serializable

class ShipmentDetailsFragmentDirections private constructor() {
  private data class ActionShipmentDetailsFragmentToCreditLineWarningDialog(
    val creditLine: CreditLine
  ) : NavDirections {
    override val actionId: Int = R.id.action_shipment_details_fragment_to_credit_line_warning_dialog

    override val arguments: Bundle
      /**
       * The cast only runs after isAssignableFrom has confirmed the interface, which is why the
       * warning is suppressed.
       */
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a CreditLine that implements both interfaces is stored
        // as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(CreditLine::class.java)) {
          result.putParcelable("creditLine", this.creditLine as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(CreditLine::class.java)) {
          result.putSerializable("creditLine", this.creditLine as Serializable)
        } else {
          // Thrown from the arguments getter when the action is navigated with, not when it is
          // created.
          throw UnsupportedOperationException(CreditLine::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    fun toCreditLineWarningDialog(creditLine: CreditLine): NavDirections =
        ActionShipmentDetailsFragmentToCreditLineWarningDialog(creditLine)
  }
}
