/*
 * Adds a Fragment extension that sends a cash-in eligibility result to one of two paths. When no
 * payment method is available, it shows an error popup built from the digital wallet's error, with
 * a cash-in error image and one action to open the home page. Otherwise it passes the eligibility
 * object to the caller's callback unchanged. Each call takes exactly one of the two paths.
 */
package cashin

import androidx.fragment.app.Fragment
import app.printer.state.TypedRange
import app.res.DrawableRes
import app.res.ResourceIdTable
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.utility.showErrorPopup
import com.velrerel.emoneymodule.core.domain.cashrequest.model.CashinEligibility

fun Fragment.handleEligibility(
    checkEligibilityResponse: CashinEligibility,
    onOpenCashInOptionsCallback: (CashinEligibility) -> Unit
){
    // No cash-in method is available: show the wallet error with a single action leading to the home page
    if (!checkEligibilityResponse.hasAnyPaymentMethodAvailed()) {
        // A missing error, message or details falls back to an empty string through ?:, so the
        // popup call is still made when the wallet has no error.
        showErrorPopup(
            response = GeneralEMoneyErrorResponse(
                _message = checkEligibilityResponse.digitalWallet.error?.message ?: "",
                _details = checkEligibilityResponse.digitalWallet.error?.details ?: "",
                actions = listOf(
                    ErrorAction(
                        text = getString(ResourceIdTable.openHomePage),
                        type = ErrorActionType.OPEN_HOME_PAGE.value
                    )
                )
            ),
            primaryImageRangeType = TypedRange(DrawableRes.ic_cashin_error)
        )
    } else {
        // This runs only when at least one method is available, and the callback gets the same
        // object that was checked.
        onOpenCashInOptionsCallback(checkEligibilityResponse)
    }
}
