// Stand-in for androidx.appcompat:appcompat (Google-only AAR): AlertDialog, a Dialog that shows and
// forwards to the platform's AlertDialog built from the same settings.
package androidx.appcompat.app

import android.content.Context
import android.content.DialogInterface
import android.view.View

open class AlertDialog internal constructor(private val platform: android.app.AlertDialog) : android.app.Dialog(platform.context) {
    override fun show() = platform.show()
    override fun isShowing(): Boolean = platform.isShowing
    override fun dismiss() = platform.dismiss()
    override fun cancel() = platform.cancel()
    override fun setCancelable(flag: Boolean) = platform.setCancelable(flag)
    override fun setCanceledOnTouchOutside(cancel: Boolean) = platform.setCanceledOnTouchOutside(cancel)
    fun getButton(whichButton: Int) = platform.getButton(whichButton)
    fun setMessage(message: CharSequence?) = platform.setMessage(message)
    override fun setTitle(title: CharSequence?) = platform.setTitle(title)
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = platform.setOnDismissListener(listener)
    override fun getWindow() = platform.window

    open class Builder @JvmOverloads constructor(context: Context, themeResId: Int = 0) {
        private val builder = android.app.AlertDialog.Builder(context, themeResId)
        val context: Context get() = builder.context
        fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }
        fun setTitle(titleId: Int) = apply { builder.setTitle(titleId) }
        fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }
        fun setMessage(messageId: Int) = apply { builder.setMessage(messageId) }
        fun setIcon(iconId: Int) = apply { builder.setIcon(iconId) }
        fun setView(view: View?) = apply { builder.setView(view) }
        fun setView(layoutResId: Int) = apply { builder.setView(layoutResId) }
        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }
        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { builder.setPositiveButton(text, listener) }
        fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?) = apply { builder.setPositiveButton(textId, listener) }
        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { builder.setNegativeButton(text, listener) }
        fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?) = apply { builder.setNegativeButton(textId, listener) }
        fun setNeutralButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) = apply { builder.setNeutralButton(text, listener) }
        fun setItems(items: Array<CharSequence>, listener: DialogInterface.OnClickListener?) = apply { builder.setItems(items, listener) }
        fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) = apply { builder.setOnDismissListener(listener) }
        fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) = apply { builder.setOnCancelListener(listener) }
        open fun create(): AlertDialog = AlertDialog(builder.create())
        open fun show(): AlertDialog = create().also { it.show() }
    }
}
