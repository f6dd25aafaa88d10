/*
 * Reads the wallet numbers screen's navigation argument out of a Bundle and wraps it in a value
 * type. It fails fast when the argument is absent, null or of a type a Bundle cannot carry.
 * Equality, hashing and the text form all rest on the one wrapped field.
 */
package com.velrerel.emoneymodule.platform.view.cashin.digitalwallet.walletnumbers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.cashrequest.model.DigitalWalletEligibility
import java.io.Serializable

class DigitalWalletNumbersFragmentArgs(
  public val checkEligibilityResponse: DigitalWalletEligibility
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DigitalWalletNumbersFragmentArgs {
      // The class loader is set first so the stored Parcelable or Serializable value can be
      // rebuilt with this module's classes when it is read below.
      bundle.setClassLoader(DigitalWalletNumbersFragmentArgs::class.java.classLoader)
      val __checkEligibilityResponse : DigitalWalletEligibility?
      if (bundle.containsKey("check_eligibility_response")) {
        // The check looks at the declared type, not the stored value, so a type that is neither
        // Parcelable nor Serializable throws even when the key is present.
        if (Parcelable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java) ||
            Serializable::class.java.isAssignableFrom(DigitalWalletEligibility::class.java)) {
          __checkEligibilityResponse =
              bundle.get("check_eligibility_response") as DigitalWalletEligibility?
        } else {
          throw UnsupportedOperationException(DigitalWalletEligibility::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__checkEligibilityResponse == null) {
          throw IllegalArgumentException("Argument \"check_eligibility_response\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"check_eligibility_response\" is missing and does not have an android:defaultValue")
      }
      return DigitalWalletNumbersFragmentArgs(__checkEligibilityResponse)
    }
  }

  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DigitalWalletNumbersFragmentArgs) return false
    if (checkEligibilityResponse != other.checkEligibilityResponse) return false
    return true
  }

  /**
   * With one field the hash is that field's hash, which matches equals, since equals compares only
   * that field.
   */
  override public fun hashCode(): Int {
    var result = checkEligibilityResponse.hashCode()
    return result
  }

  override public fun toString(): String =
      "DigitalWalletNumbersFragmentArgs(checkEligibilityResponse=$checkEligibilityResponse)"
}
