// Stand-in for com.afollestad.material-dialogs:core (an AAR): the dialog's root view, holding the
// title, the message, the custom content and, below it, the action buttons row.
package com.afollestad.materialdialogs.internal.main

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.LinearLayout
import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout

class DialogLayout(context: Context) : LinearLayout(context) {
    val titleView: TextView = TextView(context).apply { visibility = View.GONE }
    val messageView: TextView = TextView(context).apply { visibility = View.GONE }
    val contentLayout: FrameLayout = FrameLayout(context)
    var buttonsLayout: DialogActionButtonLayout? = DialogActionButtonLayout(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(messageView)
        addView(contentLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(buttonsLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
