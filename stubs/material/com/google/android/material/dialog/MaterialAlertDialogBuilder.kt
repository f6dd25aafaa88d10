// Stand-in for com.google.android.material (Google-only AAR): the Material alert dialog builder.
package com.google.android.material.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AlertDialog

open class MaterialAlertDialogBuilder @JvmOverloads constructor(context: Context, overrideThemeResId: Int = 0) :
    AlertDialog.Builder(context, overrideThemeResId) {
    private var background: Drawable? = null

    fun setBackground(background: Drawable?): MaterialAlertDialogBuilder = apply { this.background = background }

    override fun create(): AlertDialog = super.create().also { dialog -> background?.let { dialog.window?.setBackgroundDrawable(it) } }
}
