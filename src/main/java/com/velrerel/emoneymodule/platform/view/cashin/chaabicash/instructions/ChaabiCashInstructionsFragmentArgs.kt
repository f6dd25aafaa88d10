/*
 * Holds the three required navigation arguments of the Chaabi cash instructions screen and
 * rebuilds them from a Bundle. fromBundle reads action, configurations and paymentMethod in that
 * order under those exact keys. It stops at the first one that is missing or null with an
 * IllegalArgumentException, so every field of a returned instance is non-null. The fragment
 * obtains it through navArgs, which builds it from the fragment's arguments.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethodConfigurations
import java.io.Serializable

data class ChaabiCashInstructionsFragmentArgs(
  val action: ChaabiCashInstructionsAction,
  val configurations: PaymentMethodConfigurations,
  val paymentMethod: PaymentMethod
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChaabiCashInstructionsFragmentArgs {
      // Setting this class's loader lets the Bundle unmarshal parcelled values whose classes
      // belong to this module; without it, reading them can fail to find the class.
      bundle.setClassLoader(ChaabiCashInstructionsFragmentArgs::class.java.classLoader)
      val __action : ChaabiCashInstructionsAction?
      if (bundle.containsKey("action")) {
        // The enum implements Parcelable, so this check passes for action; the value is then cast,
        // and a value of another type under this key throws ClassCastException.
        if (Parcelable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java) ||
            Serializable::class.java.isAssignableFrom(ChaabiCashInstructionsAction::class.java)) {
          __action = bundle.get("action") as ChaabiCashInstructionsAction?
        } else {
          throw UnsupportedOperationException(ChaabiCashInstructionsAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value is rejected separately from a missing key, each with its
        // own message.
        if (__action == null) {
          throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
      }
      val __configurations : PaymentMethodConfigurations?
      if (bundle.containsKey("configurations")) {
        // configurations and paymentMethod follow the same read, check, cast and null-check steps
        // under their own keys.
        if (Parcelable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentMethodConfigurations::class.java)) {
          __configurations = bundle.get("configurations") as PaymentMethodConfigurations?
        } else {
          throw UnsupportedOperationException(PaymentMethodConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configurations == null) {
          throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
      }
      val __paymentMethod : PaymentMethod?
      if (bundle.containsKey("paymentMethod")) {
        if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
          __paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
        } else {
          throw UnsupportedOperationException(PaymentMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__paymentMethod == null) {
          throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Example: a bundle holding action and configurations but no paymentMethod key gets past
        // the first two reads and throws here.
        throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
      }
      // All three locals are smart-cast to non-null here, since every null path above throws.
      return ChaabiCashInstructionsFragmentArgs(__action, __configurations, __paymentMethod)
    }
  }
}
