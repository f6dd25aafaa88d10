package com.velrerel.basemodule.base.platform.view

import android.widget.Toast
import app.util.AuthErrorCodes
import network.HttpErrorException
import res.StringRes

/**
 * An e-money bottom sheet: shows the server's message for a failed call, or the no-connection
 * message when the call could not reach the server.
 */
abstract class BaseEMoneyBottomSheetDialog : BaseBottomSheetDialog() {
    /** The server's message of an HTTP error, "" for anything else. */
    open fun getErrorMessage(error: Any?): String = (error as? HttpErrorException)?.errorMessage.orEmpty()

    fun errorMessageOf(error: Any?): String = getErrorMessage(error)

    /** A blocked PIN (452) opens the blocked page through the screen under the sheet; other errors toast. */
    open fun showError(code: Int, message: String) {
        val screen = parentFragmentManager.fragments.lastOrNull { it is BaseFragment<*, *> } as? BaseFragment<*, *>
        if (code == AuthErrorCodes.accountBlocked && screen != null) screen.navigateToEMoneyBlocked()
        else if (message.isNotEmpty()) Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun showApiError(code: Int, message: String) = showError(code, message)

    open fun showNoInternetError() {
        Toast.makeText(requireContext(), getString(StringRes.internet_connection_error), Toast.LENGTH_LONG).show()
    }

    fun showNoConnectionError() = showNoInternetError()

    fun errorMessage(error: Any?): String = getErrorMessage(error)

    fun showHttpError(code: Int, message: String) = showError(code, message)

    fun showNetworkError() = showNoInternetError()

    fun showConnectionError() = showNoInternetError()

    fun showLoader() = showLoading()

    fun hideLoader() = hideLoading()
}
