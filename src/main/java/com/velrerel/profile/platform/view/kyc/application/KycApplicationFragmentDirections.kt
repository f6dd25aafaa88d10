/*
 * Creates navigation actions from the KYC application screen to the submit-success dialog and to
 * the terms screen. The outer class cannot be instantiated, so callers go through the companion
 * factory. The factory wraps each argument in a private action type that pairs a fixed destination
 * id with a Bundle built when arguments is read.
 */
package com.velrerel.profile.platform.view.kyc.application

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.profile.R
import java.io.Serializable

public abstract class KycApplicationFragmentDirections private constructor() {
  private data class ActionKycApplicationFragmentToKycSubmitSuccessDialog(
    private val submissionType: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_kycApplicationFragment_to_kycSubmitSuccessDialog

    public override val arguments: Bundle
      get() {
        // A new Bundle is created on every read of arguments, so separate reads never share one
        // instance.
        val result = Bundle()
        result.putString("submissionType", this.submissionType)
        return result
      }
  }

  private data class ActionKycApplicationFragmentToKycTermsFragment(
    private val termsAndConditions: TermsAndConditions
  ) : NavDirections {
    public override val actionId: Int = R.id.action_kycApplicationFragment_to_kycTermsFragment

    @Suppress("UNCHECKED_CAST")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is made on the declared class rather than the instance, so every call takes
        // the same branch. Parcelable is tried before Serializable.
        if (Parcelable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
          result.putParcelable("termsAndConditions", this.termsAndConditions as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TermsAndConditions::class.java)) {
          result.putSerializable("termsAndConditions", this.termsAndConditions as Serializable)
        } else {
          // This branch runs only when the class is neither Parcelable nor Serializable. The
          // failure shows up when arguments is read, not when the action is created.
          throw UnsupportedOperationException("${TermsAndConditions::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object ActionFactory {
    public fun toSubmitSuccessDialog(submissionType: String): NavDirections =
        ActionKycApplicationFragmentToKycSubmitSuccessDialog(submissionType)

    public fun toTermsFragment(termsAndConditions: TermsAndConditions): NavDirections =
        ActionKycApplicationFragmentToKycTermsFragment(termsAndConditions)
  }
}
