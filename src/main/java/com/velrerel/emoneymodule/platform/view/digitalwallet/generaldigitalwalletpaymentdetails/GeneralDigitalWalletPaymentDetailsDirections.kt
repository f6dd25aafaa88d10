/*
 * Builds the navigation action from the digital payment screen to the loan payment preview,
 * packing the preview response and four optional wallet strings into a Bundle under fixed keys.
 * Callers only reach the private action class through the companion factory, and a new Bundle is
 * built each time arguments is read.
 */
package com.velrerel.emoneymodule.platform.view.digitalwallet.generaldigitalwalletpaymentdetails

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import java.io.Serializable

abstract class GeneralDigitalWalletPaymentDetailsDirections {
  private data class ActionDigitalPaymentFragmentToLoanPaymentPreview(
      private val previewResponse: LoanPreviewResponse,
      private val paymentMethod: String?,
      private val walletType: String?,
      private val walletDisplayName: String?,
      private val walletNumber: String?
  ) : NavDirections {
    override val actionId: Int get() = ResourceIds.actionDigitalPaymentFragmentToLoanPaymentPreview

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The preview response is stored as Parcelable when its class allows it, otherwise as
      // Serializable, otherwise UnsupportedOperationException is thrown; this happens when
      // arguments is read, not when the action is created.
      if (Parcelable::class.java.isAssignableFrom(LoanPreviewResponse::class.java)) {
        result.putParcelable("preview_response", this.previewResponse as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(LoanPreviewResponse::class.java)) {
        result.putSerializable("preview_response", this.previewResponse as Serializable)
      } else {
        throw UnsupportedOperationException(LoanPreviewResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // A null string is still put under its key, so the receiving side sees the key as present
      // with a null value.
      result.putString("payment_method", this.paymentMethod)
      result.putString("wallet_type", this.walletType)
      result.putString("wallet_display_name", this.walletDisplayName)
      result.putString("wallet_number", this.walletNumber)
      return result
    }
  }

  companion object {
    fun toLoanPaymentPreview(
      previewResponse: LoanPreviewResponse,
      paymentMethod: String?,
      walletType: String?,
      walletDisplayName: String?,
      walletNumber: String?
    ): NavDirections = ActionDigitalPaymentFragmentToLoanPaymentPreview(previewResponse, paymentMethod, walletType,
        walletDisplayName, walletNumber)
  }
}
