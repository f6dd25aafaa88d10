/*
 * Builds the navigation action from the info dialog to the digital wallet OTP screen, carrying the
 * scheme and workflow in a Bundle under the "scheme" and "workflow" keys. The private action class
 * is only created through the companion factory.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import java.io.Serializable

abstract class DigitalWalletInfoDialogDirections {
  private data class ActionDigitalWalletInfoDialogToDigitalWalletOtpFragment(
      private val scheme: DalreRo,
      private val workflow: ApplicableWorkFlow
  ) : NavDirections {
    override val actionId: Int get() = ResourceIds.actionDigitalWalletInfoDialogToDigitalWalletOtpFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // Each object is stored as Parcelable when its class allows it, otherwise as Serializable,
      // otherwise UnsupportedOperationException is thrown. The checks use declared classes, so the
      // same branch is taken on every read of arguments.
      if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
        result.putParcelable("scheme", this.scheme as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
        result.putSerializable("scheme", this.scheme as Serializable)
      } else {
        throw UnsupportedOperationException(DalreRo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
        result.putParcelable("workflow", this.workflow as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ApplicableWorkFlow::class.java)) {
        result.putSerializable("workflow", this.workflow as Serializable)
      } else {
        throw UnsupportedOperationException(ApplicableWorkFlow::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    /**
     * DigitalWalletInfoDialog calls this with its own scheme and workflow arguments when the
     * amount flow is confirmed.
     */
    fun toDigitalWalletOtp(scheme: DalreRo, workflow: ApplicableWorkFlow): NavDirections =
        ActionDigitalWalletInfoDialogToDigitalWalletOtpFragment(scheme, workflow)
  }
}
