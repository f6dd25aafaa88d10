// Stand-in for com.afollestad.material-dialogs:core (an AAR): a Dialog whose body is a
// DialogLayout (custom content above the action buttons row), with rounded corners and a
// cancelable switch.
package com.afollestad.materialdialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.afollestad.materialdialogs.internal.main.DialogLayout

typealias DialogCallback = (MaterialDialog) -> Unit

class MaterialDialog(val windowContext: Context) : Dialog(windowContext) {
    val view: DialogLayout = DialogLayout(windowContext)
    internal val dismissListeners = mutableListOf<DialogCallback>()

    init {
        setContentView(view)
        super.setOnDismissListener { dismissListeners.forEach { it(this) } }
    }

    fun cornerRadius(literalDp: Float? = null, res: Int? = null): MaterialDialog {
        val px = when {
            res != null -> windowContext.resources.getDimension(res)
            literalDp != null -> literalDp * windowContext.resources.displayMetrics.density
            else -> 0f
        }
        // This sets a plain white background, whereas the library keeps the theme's dialog
        // background and only rounds its corners.
        view.background = GradientDrawable().apply {
            cornerRadius = px
            setColor(Color.WHITE)
        }
        return this
    }

    fun cancelable(cancelable: Boolean): MaterialDialog {
        setCancelable(cancelable)
        return this
    }

    private fun textOf(res: Int?, text: CharSequence?): CharSequence? = text ?: res?.let { windowContext.getText(it) }

    fun title(res: Int? = null, text: String? = null): MaterialDialog {
        view.titleView.text = textOf(res, text)
        view.titleView.visibility = android.view.View.VISIBLE
        return this
    }

    fun message(res: Int? = null, text: CharSequence? = null): MaterialDialog {
        view.messageView.text = textOf(res, text)
        view.messageView.visibility = android.view.View.VISIBLE
        return this
    }

    fun positiveButton(res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null): MaterialDialog =
        button(view.buttonsLayout!!.positiveButton, res, text, click)

    fun negativeButton(res: Int? = null, text: CharSequence? = null, click: DialogCallback? = null): MaterialDialog =
        button(view.buttonsLayout!!.negativeButton, res, text, click)

    // A tapped action button runs its callback, then closes the dialog.
    private fun button(button: android.widget.Button, res: Int?, text: CharSequence?, click: DialogCallback?): MaterialDialog {
        button.text = textOf(res, text)
        button.visibility = android.view.View.VISIBLE
        button.setOnClickListener {
            click?.invoke(this)
            dismiss()
        }
        return this
    }
}
