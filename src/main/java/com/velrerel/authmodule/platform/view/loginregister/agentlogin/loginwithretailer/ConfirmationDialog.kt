package com.velrerel.authmodule.platform.view.loginregister.agentlogin.loginwithretailer

import com.afollestad.materialdialogs.MaterialDialog
import com.velrerel.basemodule.base.platform.view.BaseFragment

/** Asks the user to confirm [title]: the button runs [action]; closing the dialog runs [dismissedAction]. */
fun BaseFragment<*, *>.showConfirmationDialog(
    title: String,
    message: String,
    actionText: String,
    action: () -> Unit,
    dismissedAction: () -> Unit,
): MaterialDialog = MaterialDialog(requireContext())
    .title(text = title)
    .message(text = message)
    .positiveButton(text = actionText) { action() }
    .also {
        it.setOnDismissListener { dismissedAction() }
        it.show()
    }
