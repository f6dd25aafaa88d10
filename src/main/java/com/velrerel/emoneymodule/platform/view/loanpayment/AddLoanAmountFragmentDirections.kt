/*
 * Builds the navigation step from the add-loan-amount screen to the loan payment preview screen,
 * carrying a loan preview plus four optional payment and wallet strings. Callers use the companion
 * factory, which returns a private NavDirections implementation. The navigation component then
 * reads its action id and argument bundle. Its equality and hash cover all five values, so two
 * directions holding equal data compare as equal.
 */
package com.velrerel.emoneymodule.platform.view.loanpayment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.basemodule.models.emoney.response.LoanPreviewResponse
import com.velrerel.emoneymodule.R
import java.io.Serializable

abstract class AddLoanAmountFragmentDirections {
  private class ActionAddLoanAmountFragmentToLoanPaymentPreview(
    private val previewResponse: LoanPreviewResponse,
    private val paymentMethod: String?,
    private val walletType: String?,
    private val walletDisplayName: String?,
    private val walletNumber: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.action_addLoanAmountFragment_to_loanPaymentPreview

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs each time arguments is read. The preview is stored as a Parcelable
        // if its class implements Parcelable, otherwise as a Serializable. If it is neither, the
        // getter throws, so an unsupported type fails when the bundle is built rather than when
        // the object is constructed.
        if (Parcelable::class.java.isAssignableFrom(LoanPreviewResponse::class.java)) {
          result.putParcelable("preview_response", previewResponse as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoanPreviewResponse::class.java)) {
          result.putSerializable("preview_response", previewResponse as Serializable)
        } else {
          throw UnsupportedOperationException(LoanPreviewResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null string is still written under its key, so the receiving screen finds the key
        // present with a null value.
        result.putString("payment_method", paymentMethod)
        result.putString("wallet_type", walletType)
        result.putString("wallet_display_name", walletDisplayName)
        result.putString("wallet_number", walletNumber)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionAddLoanAmountFragmentToLoanPaymentPreview) 
        return false
      if (previewResponse != other.previewResponse) return false
      if (paymentMethod != other.paymentMethod) return false
      if (walletType != other.walletType) return false
      if (walletDisplayName != other.walletDisplayName) return false
      if (walletNumber != other.walletNumber) return false
      return true
    }

    public override fun hashCode(): Int {
      // The fields are combined with a multiplier of 31, and null fields add 0. For example, with
      // all four strings null, the result is the preview's hash times 31^4 (923521), wrapping on
      // Int overflow.
      var result = previewResponse.hashCode()
      result = 31 * result + (paymentMethod?.hashCode() ?: 0)
      result = 31 * result + (walletType?.hashCode() ?: 0)
      result = 31 * result + (walletDisplayName?.hashCode() ?: 0)
      result = 31 * result + (walletNumber?.hashCode() ?: 0)
      return result
    }

    public override fun toString(): String {
      return "ActionAddLoanAmountFragmentToLoanPaymentPreview(previewResponse=$previewResponse, paymentMethod=$paymentMethod, walletType=$walletType, walletDisplayName=$walletDisplayName, walletNumber=$walletNumber)"
    }
  }

  public companion object {
    /**
     * Only previewResponse is required, and the strings default to null, so callers can pass any
     * subset of them by name.
     */
    public fun actionAddLoanAmountFragmentToLoanPaymentPreview(
      previewResponse: LoanPreviewResponse,
      paymentMethod: String? = null,
      walletType: String? = null,
      walletDisplayName: String? = null,
      walletNumber: String? = null,
    ): NavDirections = ActionAddLoanAmountFragmentToLoanPaymentPreview(
      previewResponse = previewResponse,
      paymentMethod = paymentMethod,
      walletType = walletType,
      walletDisplayName = walletDisplayName,
      walletNumber = walletNumber,
    )
  }
}
