/*
 * Puts a dialog's message into a TextView, choosing between a literal message and a resource id
 * and applying line spacing. An explicit setLineSpacing call marks the spacing as chosen, so later
 * setMessage calls keep it instead of the theme-resolved default.
 */
package ui.dialog

import android.text.Html
import android.widget.TextView
import ui.common.LayoutResources
import ui.common.MaterialDialog
import ui.util.DialogUtils

class DialogMessageBinder(
  private val dialog: MaterialDialog,
  private val messageTextView: TextView
) {
  private var useHtml: Boolean = false
  private var lineSpacingSet: Boolean = false

  private fun formatMessage(
    message: CharSequence?,
    isHtml: Boolean
  ): CharSequence? {
    if (message == null) return null
    return if (isHtml) Html.fromHtml(message.toString()) else message
  }

  fun setLineSpacing(
    spacingMultiplier: Float
  ): DialogMessageBinder {
    lineSpacingSet = true
    messageTextView.setLineSpacing(
      /* add = */ 0f,
      /* mult = */ spacingMultiplier
    )
    return this@DialogMessageBinder
  }

  fun setMessage(
    messageRes: Int?,
    message: CharSequence?
  ) {
    if (!lineSpacingSet) {
      val multiplier =
        DialogUtils.resolveFloat(
          dialog.dialogContext(),
          LayoutResources.messageLineSpacing,
          1.1f
        )
      setLineSpacing(multiplier)
    }
    // A non-null message wins over messageRes, and only a null message falls back to resolving the
    // resource.
    messageTextView.text =
      formatMessage(message, useHtml)
        ?: DialogUtils.resolveString(
          dialog,
          messageRes,
          html = useHtml
        )
  }
}
