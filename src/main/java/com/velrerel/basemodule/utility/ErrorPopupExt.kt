package com.velrerel.basemodule.utility

import androidx.fragment.app.Fragment
import app.printer.state.TypedRange
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse

/**
 * An e-money error popup ([showGeneralErrorPopup]) with its picture: the first action runs
 * [primaryCallback], the second [secondaryCallback]; [notifyDismissCallback] runs when it closes
 * if [notifyDismiss] is set.
 */
fun Fragment.showErrorPopup(
    response: GeneralEMoneyErrorResponse,
    primaryImageRangeType: TypedRange? = null,
    primaryCallback: (() -> Unit)? = null,
    secondaryCallback: (() -> Unit)? = null,
    cancelable: Boolean = false,
    notifyDismiss: Boolean = false,
    notifyDismissCallback: (() -> Unit)? = null,
) {
    val primaryType = response.actions?.getOrNull(0)?.type
    showGeneralErrorPopup(
        errorResponse = response,
        onActionClick = { type ->
            if (type.value == primaryType) primaryCallback?.invoke() else secondaryCallback?.invoke()
        },
        icon = primaryImageRangeType,
        cancelable = cancelable,
        onDismiss = if (notifyDismiss) notifyDismissCallback else null,
        defaultAction = null,
    )
}
