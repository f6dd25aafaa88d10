/*
 * Returns the dialog's checkbox prompt, throwing IllegalStateException when the dialog has no
 * buttons layout.
 */
package app.ui.dialog2

import android.widget.CheckBox
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.getCheckBoxPrompt(): CheckBox {
    return view.buttonsLayout?.checkBoxPrompt
        ?: throw IllegalStateException("The dialog does not have an attached buttons layout.")
}
