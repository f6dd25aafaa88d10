/*
 * Builds an ErrorAction from text resolved against the context and the fixed action type, adding a
 * payload only for action types that need one.
 */
package app.errors

import android.content.Context
import app.content.TextSource
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType

class ErrorActionFactory(
    private val text: TextSource,
    private val action: ErrorActionType
) {
    fun toErrorAction(context: Context, intValue: Int?, detail: String?): ErrorAction {
        // The payload depends on the type: GO_TO_KYC_APPLICATION gets intValue as text (42 becomes
        // "42", null stays null), CALL_CENTER gets detail, and every other type gets null.
        return ErrorAction(text.resolve(context), action.value, when (action) {
            ErrorActionType.GO_TO_KYC_APPLICATION -> {intValue?.toString()}
            ErrorActionType.CALL_CENTER -> { detail }
            else -> null
        })
    }
}
