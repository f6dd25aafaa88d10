/*
 * Builds navigation actions from the M2M input screen to the cash-in options screen and to the M2M
 * review sheet. The companion factory is the only way to create them, since both direction classes
 * are private. Each call wraps its arguments in an immutable NavDirections whose arguments getter
 * packs them into a fresh Bundle under fixed string keys. The destination reads those keys back,
 * so a key renamed here must be renamed there too. Value-based equals and hashCode let two
 * directions built from the same arguments compare equal.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ResourceIds
import com.velrerel.basemodule.models.emoney.CashInReviewResponse
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility
import java.io.Serializable

abstract class M2MInputDirections {
    companion object DirectionsFactory {

        /**
         * Every parameter has a default, so callers can navigate with no eligibility data, isUpg
         * false and empty type and source strings.
         */
        fun cashInOptions(
            checkEligibilityResponse: CashinEligibility? = null,
            isUpg: Boolean = false,
            cashInType: String = "",
            cashInSource: String = ""
        ): NavDirections = CashInOptionsDirections(checkEligibilityResponse, isUpg, cashInType, cashInSource)

        fun m2mReview(
            reviewResponse: CashInReviewResponse,
            paymentMethod: String,
            referenceNumber: String,
            amount: Int,
            currency: String
        ): NavDirections = M2MReviewDirections(reviewResponse, paymentMethod, referenceNumber, amount, currency)
    }

}

private class CashInOptionsDirections(
    private val checkEligibilityResponse: CashinEligibility?,
    private val isUpg: Boolean,
    private val cashInType: String,
    private val cashInSource: String
): NavDirections {
    override val actionId = ResourceIds.actionM2mInputToCashInOptions
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The type check runs against the declared class, not the value, so a null
            // checkEligibilityResponse is still stored as a null Parcelable or Serializable; if
            // the class is neither, the key is left out of the bundle and no error is raised.
            if (Parcelable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
                bundle.putParcelable("check_eligibility_response", checkEligibilityResponse as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(CashinEligibility::class.java)) {
                bundle.putSerializable("check_eligibility_response", checkEligibilityResponse as Serializable?)
            }
            bundle.putBoolean("isUpg", isUpg)
            bundle.putString("cashInType", cashInType)
            bundle.putString("cashInSource", cashInSource)
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashInOptionsDirections) return false
        if (checkEligibilityResponse != other.checkEligibilityResponse) return false
        if (isUpg != other.isUpg) return false
        if (cashInType != other.cashInType) return false
        if (cashInSource != other.cashInSource) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined with the multiply-by-31 pattern, and a null response counts as 0;
        // with isUpg false the running value after two steps is 31*0+1237=1237.
        var result = checkEligibilityResponse?.hashCode() ?: 0
        result = 31 * result + isUpg.hashCode()
        result = 31 * result + cashInType.hashCode()
        result = 31 * result + cashInSource.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionM2mInputFragmentToCashInOptionsFragment(checkEligibilityResponse=$checkEligibilityResponse, isUpg=$isUpg, cashInType=$cashInType, cashInSource=$cashInSource)"
    }

}

private class M2MReviewDirections(
    private val reviewResponse: CashInReviewResponse,
    private val paymentMethod: String,
    private val referenceNumber: String,
    private val amount: Int,
    private val currency: String
) : NavDirections {
    override val actionId = ResourceIds.actionM2mInputToM2mReview
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Unlike the options action, the review response is required here. If its class is
            // neither Parcelable nor Serializable the getter throws, so the failure appears when
            // the arguments are read, not when the directions are built.
            if (Parcelable::class.java.isAssignableFrom(CashInReviewResponse::class.java)) {
                result.putParcelable("reviewResponse", reviewResponse as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CashInReviewResponse::class.java)) {
                result.putSerializable("reviewResponse", reviewResponse as Serializable)
            } else {
                throw UnsupportedOperationException(CashInReviewResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("paymentMethod", paymentMethod)
            result.putString("referenceNumber", referenceNumber)
            result.putInt("amount", amount)
            result.putString("currency", currency)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is M2MReviewDirections) return false
        if (reviewResponse != other.reviewResponse) return false
        if (paymentMethod != other.paymentMethod) return false
        if (referenceNumber != other.referenceNumber) return false
        if (amount != other.amount) return false
        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        var result = reviewResponse.hashCode()
        result = 31 * result + paymentMethod.hashCode()
        result = 31 * result + referenceNumber.hashCode()
        // The Int amount enters the hash as it is, so an amount of 500 adds exactly 500 after the
        // multiply.
        result = 31 * result + amount
        result = 31 * result + currency.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionM2mInputFragmentToM2mReviewBottomSheet(reviewResponse=$reviewResponse, paymentMethod=$paymentMethod, referenceNumber=$referenceNumber, amount=$amount, currency=$currency)"
    }
}
