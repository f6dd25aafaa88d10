// Stand-in for com.afollestad.material-dialogs:core (an AAR): the row under the content with the
// dialog's check box prompt and its action buttons (each hidden until set).
package com.afollestad.materialdialogs.internal.button

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout

class DialogActionButtonLayout(context: Context) : LinearLayout(context) {
    val checkBoxPrompt: CheckBox = CheckBox(context).apply { visibility = View.GONE }
    val negativeButton: Button = Button(context).apply { visibility = View.GONE }
    val positiveButton: Button = Button(context).apply { visibility = View.GONE }

    init {
        addView(checkBoxPrompt)
        addView(negativeButton)
        addView(positiveButton)
    }
}
