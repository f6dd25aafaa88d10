/*
 * Builds the action from the PIN-created dialog to QR generation, carrying the PIN under the
 * pin_code key, which is the key that PinCreatedSuccessfulFragmentArgs reads. The class cannot be
 * instantiated, and callers use actionToGenerateQr on the companion. Its arguments getter builds a
 * new Bundle on every read.
 */
package com.velrerel.emoneymodule.platform.view.pincode.pincreatedsuccessful

import android.os.Bundle
import androidx.navigation.NavDirections
import com.velrerel.emoneymodule.R

public class PinCreatedSuccessfulFragmentDirections private constructor() {
  private data class ActionPinCreatedSuccessfulFragmentToGenerateQRFragment(
    val pinCode: String
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_generate_qr

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("pin_code", this.pinCode)
        return result
      }
  }

  public companion object {
    public fun actionToGenerateQr(pinCode: String): NavDirections =
        ActionPinCreatedSuccessfulFragmentToGenerateQRFragment(pinCode)
  }
}
