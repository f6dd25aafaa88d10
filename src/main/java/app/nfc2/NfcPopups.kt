/*
 * Checks the device's NFC state from a fragment and, when NFC is off or absent, shows a matching
 * error popup. The entry point picks the popup by state and returns whether one appeared; both
 * popups pass dismissal on to the caller's callback.
 */
package app.nfc2

import androidx.fragment.app.Fragment
import app.res.ImageRes
import app.res.StringRes
import app.printer.state.TypedRange
import app.settings3.NfcState
import app.settings3.getNfcState
import app.settings3.openNfcSettings
import com.velrerel.basemodule.models.emoney.ErrorAction
import com.velrerel.basemodule.models.emoney.ErrorActionType
import com.velrerel.basemodule.models.emoney.GeneralEMoneyErrorResponse
import com.velrerel.basemodule.utility.showErrorPopup

/**
 * Shows a popup when NFC is disabled or unsupported. Returns true if a popup was shown.
 */
fun Fragment.showNfcPopupIfDisabled(
    checkEnabled: Boolean,
    dismissCallback: () -> Unit = {}
): Boolean {
    // With checking off, no state is queried and the caller is told no popup appeared.
    if (!checkEnabled) return false

    val context = requireContext()
    // The when has no else branch, so a new NfcState value would not compile until it is handled
    // here.
    return when (getNfcState(context)) {
        NfcState.ENABLED -> false
        NfcState.NOT_ENABLED -> {
            showNFCNotEnabledPopup(dismissCallback)
            true
        }
        NfcState.NOT_SUPPORTED -> {
            showNfcNotSupportedPopup(dismissCallback)
            true
        }
    }
}

private fun Fragment.showNFCNotEnabledPopup(dismissCallback: () -> Unit) {
    val error = GeneralEMoneyErrorResponse(
        getString(StringRes.nfcNotEnabledMessage),
        null,
        actions = listOf(
            ErrorAction(
                text = getString(StringRes.dismissLabel),
                type = ErrorActionType.DISMISS_ONLY.value
            )
        )
    )

    showErrorPopup(
        response = error,
        primaryImageRangeType = TypedRange(ImageRes.nfcNotEnabledImage),
        primaryCallback = { openNfcSettings(requireContext()) },
        cancelable = true,
        notifyDismiss = true,
        notifyDismissCallback = dismissCallback
    )
}

private fun Fragment.showNfcNotSupportedPopup(dismissCallback: () -> Unit) {
    // With no actions and a null secondary callback, this popup offers no settings shortcut,
    // unlike the not-enabled case.
    val error = GeneralEMoneyErrorResponse(
        getString(StringRes.nfcNotSupportedMessage),
        null,
        actions = emptyList()
    )

    showErrorPopup(
        response = error,
        primaryImageRangeType = TypedRange(ImageRes.nfcNotSupportedImage),
        cancelable = true,
        notifyDismiss = true,
        notifyDismissCallback = dismissCallback,
        secondaryCallback = null
    )
}
