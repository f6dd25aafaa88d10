// Stand-in for com.afollestad.material-dialogs:core (an AAR): the dialog's root view, holding the
// message, the custom content and, below them, the action buttons row.
package com.afollestad.materialdialogs.internal.main

import android.content.Context
import android.widget.FrameLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

class DialogLayout(context: Context) : LinearLayout(context) {
    val messageView: TextView = TextView(context).apply { visibility = View.GONE }
    val contentLayout: FrameLayout = FrameLayout(context)
    var buttonsLayout: DialogActionButtonLayout? = DialogActionButtonLayout(context)

    init {
        orientation = VERTICAL
        addView(messageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(buttonsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
