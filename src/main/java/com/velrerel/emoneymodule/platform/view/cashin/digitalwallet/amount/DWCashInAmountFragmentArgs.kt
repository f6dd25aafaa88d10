/*
 * Reads the two required navigation arguments of the digital wallet cash-in amount screen from a
 * Bundle, and fails at once with an exception when either one is absent or null.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.amount

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletConfigurations
import java.io.Serializable

@StabilityInferred(parameters = 0)
data class DWCashInAmountFragmentArgs(
  val walletNumber: String,
  val configurations: DigitalWalletConfigurations
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DWCashInAmountFragmentArgs {
      // Sets the bundle's class loader to this class's loader so that the configurations value can
      // be unmarshalled into app classes.
      bundle.classLoader = DWCashInAmountFragmentArgs::class.java.classLoader
      val __walletNumber : String?
      if (bundle.containsKey("wallet_number")) {
        __walletNumber = bundle.getString("wallet_number")
        if (__walletNumber == null) {
          throw IllegalArgumentException("Argument \"wallet_number\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"wallet_number\" is missing and does not have an android:defaultValue")
      }
      val __configurations : DigitalWalletConfigurations?
      if (bundle.containsKey("configurations")) {
        // This is checked at runtime on the class itself: if DigitalWalletConfigurations is
        // neither Parcelable nor Serializable, reading the argument throws
        // UnsupportedOperationException instead of casting.
        if (Parcelable::class.java.isAssignableFrom(DigitalWalletConfigurations::class.java) ||
            Serializable::class.java.isAssignableFrom(DigitalWalletConfigurations::class.java)) {
          // A stored value of some other type makes this cast throw ClassCastException.
          __configurations = bundle.get("configurations") as DigitalWalletConfigurations?
        } else {
          throw UnsupportedOperationException(DigitalWalletConfigurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__configurations == null) {
          throw IllegalArgumentException("Argument \"configurations\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"configurations\" is missing and does not have an android:defaultValue")
      }
      // Only reached when both keys were present with non-null values.
      return DWCashInAmountFragmentArgs(__walletNumber, __configurations)
    }
  }
}
