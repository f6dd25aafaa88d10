// Stand-in for androidx.appcompat:appcompat (Google-only AAR): AlertDialog, a Dialog (the platform's AlertDialog)
// that its Builder fills with a title, message, view and buttons.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View

/**
 * This stub builds on the platform android.app.AlertDialog, while appcompat's AlertDialog extends
 * AppCompatDialog and takes its look from AppCompat themes.
 */
open class AlertDialog protected constructor(context: Context, themeResId: Int) : android.app.AlertDialog(context, themeResId) {

    open class Builder @JvmOverloads constructor(val context: Context, private val themeResId: Int = 0) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var iconId = 0
        private var view: View? = null
        private var viewLayoutId = 0
        private var cancelable = true
        private val buttons = LinkedHashMap<Int, Pair<CharSequence?, DialogInterface.OnClickListener?>>()
        private var onDismiss: DialogInterface.OnDismissListener? = null
        private var onCancel: DialogInterface.OnCancelListener? = null

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitle(titleId: Int) = apply { title = context.getText(titleId) }
        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessage(messageId: Int) = apply { message = context.getText(messageId) }
        fun setIcon(iconId: Int) = apply { this.iconId = iconId }
        fun setView(view: View?) = apply { this.view = view; viewLayoutId = 0 }
        fun setView(layoutResId: Int) = apply { viewLayoutId = layoutResId; view = null }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { buttons[BUTTON_POSITIVE] = text to listener }
        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?) = setPositiveButton(context.getText(textId), listener)
        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { buttons[BUTTON_NEGATIVE] = text to listener }
        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?) = setNegativeButton(context.getText(textId), listener)
        fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { buttons[BUTTON_NEUTRAL] = text to listener }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { onDismiss = listener }
        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { onCancel = listener }

        open fun create(): AlertDialog {
            val dialog = AlertDialog(context, themeResId)
            title?.let { dialog.setTitle(it) }
            message?.let { dialog.setMessage(it) }
            if (iconId != 0) dialog.setIcon(iconId)
            val content = view ?: if (viewLayoutId != 0) LayoutInflater.from(dialog.context).inflate(viewLayoutId, null) else null
            content?.let { dialog.setView(it) }
            for ((which, button) in buttons) dialog.setButton(which, button.first, button.second ?: DialogInterface.OnClickListener { _, _ -> })
            dialog.setCancelable(cancelable)
            dialog.setOnDismissListener(onDismiss)
            dialog.setOnCancelListener(onCancel)
            return dialog
        }

        open fun show(): AlertDialog = create().also { it.show() }
    }

    companion object {
        const val BUTTON_POSITIVE = DialogInterface.BUTTON_POSITIVE
        const val BUTTON_NEGATIVE = DialogInterface.BUTTON_NEGATIVE
        const val BUTTON_NEUTRAL = DialogInterface.BUTTON_NEUTRAL
    }
}
