package app.settings3

import com.afollestad.materialdialogs.MaterialDialog
import com.velrerel.basemodule.base.platform.view.AbstractBaseActivity

/** A titled message with one confirming button (a permission's rationale); cancelling it runs [onCancel]. */
fun AbstractBaseActivity.showConfirmDialog(
    message: String,
    title: String,
    button: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
): MaterialDialog = showCancelableDialog(title, message, button, onConfirm, true).apply {
    setOnCancelListener { onCancel() }
}
