/*
 * Holds the select-bank sheet's navigation arguments and rebuilds them from a Bundle.
 * subPaymentMethods is required: a missing key or a null array throws IllegalArgumentException,
 * while showOnboarding falls back to false. Equality, hashing and the text form all use the
 * array's contents, so two instances holding equal elements in the same order are equal.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.selectbank

import android.os.Bundle
import androidx.navigation.NavArgs
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod

class SelectSubPaymentMethodBottomSheetArgs(
  public val subPaymentMethods: Array<SubPaymentMethod>,
  public val showOnboarding: Boolean,
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || this::class != other::class) return false

    other as SelectSubPaymentMethodBottomSheetArgs

    // contentEquals compares elements in order. Plain == on arrays would compare identity, which
    // would make otherwise identical args unequal.
    if (!subPaymentMethods.contentEquals(other.subPaymentMethods)) return false
    if (showOnboarding != other.showOnboarding) return false

    return true
  }

  override fun hashCode(): Int {
    var result = subPaymentMethods.contentHashCode()
    // The usual 31-multiplier combination. For example, a content hash of 7 with showOnboarding
    // true gives 217 + true.hashCode().
    result = 31 * result + showOnboarding.hashCode()
    return result
  }

  override fun toString(): String = "SelectSubPaymentMethodBottomSheetArgs(" +
      "subPaymentMethods=${subPaymentMethods.contentToString()}, " +
      "showOnboarding=$showOnboarding" +
      ")"

  @Suppress("DEPRECATION")
  public companion object Factory {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SelectSubPaymentMethodBottomSheetArgs {
      // The class loader is set so the Parcelable SubPaymentMethod elements can be unmarshalled
      // from the bundle.
      bundle.setClassLoader(SelectSubPaymentMethodBottomSheetArgs::class.java.classLoader)
      val __subPaymentMethods : Array<SubPaymentMethod>?
      if (bundle.containsKey("subPaymentMethods")) {
        // Each element is cast to SubPaymentMethod, so an array holding any other Parcelable type
        // fails with ClassCastException.
        val __array = bundle.getParcelableArray("subPaymentMethods")?.map {
           it as SubPaymentMethod
        }
        __subPaymentMethods = if (__array != null) {
          __array.toTypedArray()
        }
        else {
          null
        }
        if (__subPaymentMethods == null) {
          throw IllegalArgumentException("Argument \"subPaymentMethods\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subPaymentMethods\" is missing and does not have an android:defaultValue")
      }
      val __showOnboarding : Boolean
      if (bundle.containsKey("showOnboarding")) {
        __showOnboarding = bundle.getBoolean("showOnboarding")
      }
      else {
        // An absent key gives false, which is the same as the default of getBoolean.
        __showOnboarding = false
      }
      return SelectSubPaymentMethodBottomSheetArgs(__subPaymentMethods, __showOnboarding)
    }
  }
}
