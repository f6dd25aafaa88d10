// Stand-in for com.afollestad.material-dialogs:core (an AAR): puts a custom layout or view in the
// dialog's content area.
package com.afollestad.materialdialogs.customview

import android.view.LayoutInflater
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog

fun MaterialDialog.customView(
    viewRes: Int? = null,
    view: View? = null,
    scrollable: Boolean = false,
    noVerticalPadding: Boolean = false,
    horizontalPadding: Boolean = false,
    dialogWrapContent: Boolean = false,
): MaterialDialog {
    val content = this.view.contentLayout
    content.removeAllViews()
    val custom = view ?: LayoutInflater.from(windowContext).inflate(
        requireNotNull(viewRes) { "customView: a layout or a view is required" }, content, false
    )
    content.addView(custom)
    if (!noVerticalPadding) {
        val pad = (24 * windowContext.resources.displayMetrics.density).toInt()
        content.setPadding(content.paddingLeft, pad, content.paddingRight, pad)
    }
    return this
}

/** The custom view that customView put in the dialog. */
fun MaterialDialog.getCustomView(): View = this.view.contentLayout.getChildAt(0)
