// Stand-in for com.afollestad.material-dialogs:core (an AAR): adds a callback run when the dialog
// is dismissed.
package com.afollestad.materialdialogs.callbacks

import com.afollestad.materialdialogs.DialogCallback
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.onDismiss(callback: DialogCallback): MaterialDialog {
    dismissListeners.add(callback)
    return this
}
