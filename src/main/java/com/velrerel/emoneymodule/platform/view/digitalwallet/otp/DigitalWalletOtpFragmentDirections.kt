/*
 * Builds the NavDirections for the three navigation actions that leave the OTP fragment. Callers
 * use the companion functions, which wrap their arguments in private data classes. Each class
 * supplies a fixed action id from ResourceIds and packs its fields into a new Bundle under string
 * keys each time arguments is read. Object arguments are stored as Parcelable or Serializable
 * depending on what their declared class implements, and reading arguments throws if the class is
 * neither.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.workflow.ApplicableWorkFlow
import com.velrerel.basemodule.models.emoney.workflow.DalreRo
import com.velrerel.emoneymodule.platform.view.digitalwallet.infodialogs.InfoDialogFlow
import app.ids.ResourceIds
import java.io.Serializable

/**
 * The private constructor means only the companion functions are reachable from outside.
 */
class DigitalWalletOtpFragmentDirections private constructor() {
  private data class ActionDigitalWalletOtpFragmentToWaitingConfirmationDialog(
    val transactionId: Long,
    val dalreRo: DalreRo
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_to_waiting_confirmation

    /**
     * A new Bundle is built on every read, so later changes to the bundle a caller receives do not
     * affect this object.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("transactionId", this.transactionId)
        // The check is made against the declared class DalreRo, not the runtime object, so every
        // instance takes the same branch. The value goes under the key selling_scheme, not
        // dalreRo.
        if (Parcelable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putParcelable("selling_scheme", this.dalreRo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DalreRo::class.java)) {
          result.putSerializable("selling_scheme", this.dalreRo as Serializable)
        } else {
          // This is thrown from the arguments getter, so the failure shows up when navigation
          // reads the bundle, not when the direction is created.
          throw UnsupportedOperationException(DalreRo::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionDigitalWalletOtpFragmentToInstructionsFragment(
    val ussd: String
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_to_instructions

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ussd", this.ussd)
        return result
      }
  }

  /**
   * Three of the four arguments each go through the same Parcelable-then-Serializable check, in
   * declaration order. The first check that fails throws before any later key is written.
   */
  private data class ActionDigitalWalletOtpFragmentToDigitalWalletInfoDialog(
    val scheme: DalreRo,
    val workflow: ApplicableWorkFlow,
    val ussd: String,
    val type: InfoDialogFlow
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_to_digital_wallet_info_dialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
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
        // The ussd string is stored directly and needs no type check.
        result.putString("ussd", this.ussd)
        if (Parcelable::class.java.isAssignableFrom(InfoDialogFlow::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(InfoDialogFlow::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        } else {
          throw UnsupportedOperationException(InfoDialogFlow::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Each function returns the NavDirections interface, so callers never see the private classes.
   * Because these are data classes, two directions built from equal arguments compare equal.
   */
  companion object {
    fun toWaitingConfirmationDialog(transactionId: Long, dalreRo: DalreRo): NavDirections {
      return ActionDigitalWalletOtpFragmentToWaitingConfirmationDialog(transactionId, dalreRo)
    }

    fun toInstructionsFragment(ussd: String): NavDirections = ActionDigitalWalletOtpFragmentToInstructionsFragment(ussd)

    fun toDigitalWalletInfoDialog(
      scheme: DalreRo,
      workflow: ApplicableWorkFlow,
      ussd: String,
      type: InfoDialogFlow
    ): NavDirections = ActionDigitalWalletOtpFragmentToDigitalWalletInfoDialog(scheme, workflow, ussd, type)
  }
}
