/*
 * Shows caller content in a Compose dialog that is not held to the platform's default width.
 * Back-press and outside-tap dismissal both follow dismissible, and nothing is composed when
 * visible is false.
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun showModalDialog(
    dismissible: Boolean = true,
    visible: Boolean = true,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit
) {
    if (!visible) return
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = dismissible,
            dismissOnClickOutside = dismissible,
            usePlatformDefaultWidth = false
        )
    ) {
        // Dim only the background
        val window = (LocalView.current.parent as? DialogWindowProvider)?.window
        // The window is reached through the view's parent, so if that parent is not a
        // DialogWindowProvider, the dim amount is left unchanged.
        window?.setDimAmount(0.3f)
        content()
    }

}
