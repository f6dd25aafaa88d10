/*
 * Describes the one navigation action to the success bottom sheet, which carries an optional
 * Payment. Callers get it only through the companion factory, as a NavDirections. Its arguments
 * put the payment into a Bundle as a Parcelable or a Serializable, depending on the Payment type.
 * Equality and hash depend only on that payment.
 */
package com.velrerel.credit.platform.view.credit.cashtocredithandshake

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.talabatbase.core.models.Payment
import java.io.Serializable
import navgraph.ActionIds

abstract class PelneRexHandshakeDirections private constructor() {
  private class PelneRexSuccessBottomSheetAction(
    private val payOnDelivery: Payment?,
  ) : NavDirections {
    override val actionId: Int = ActionIds.toPelneRexSuccessBottomSheet

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // If Payment implements neither interface the Bundle stays empty; a null payment is still
        // stored under the key when one branch applies.
        if (Parcelable::class.java.isAssignableFrom(Payment::class.java)) {
          result.putParcelable("payOnDelivery", this.payOnDelivery as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Payment::class.java)) {
          result.putSerializable("payOnDelivery", this.payOnDelivery as Serializable?)
        }
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PelneRexSuccessBottomSheetAction) return false
      if (this.payOnDelivery != other.payOnDelivery) return false

      return true
    }

    override fun hashCode(): Int {
      // A null payment hashes to 0, which matches equals treating two actions with null payments
      // as equal.
      val result = payOnDelivery?.hashCode() ?: 0
      return result
    }

    override fun toString():
      String = "ActionPelneRexHandshakeDetailsFragmentToPelneRexSuccessBottomSheet(payOnDelivery=${this.payOnDelivery})"
  }

  public companion object {
    /**
     * The action class is private, so this factory is the only way to build the direction.
     */
    public fun toPelneRexSuccessBottomSheet(payOnDelivery: Payment?): NavDirections = PelneRexSuccessBottomSheetAction(payOnDelivery)
  }
}
