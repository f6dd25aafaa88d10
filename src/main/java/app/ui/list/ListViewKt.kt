package app.ui.list

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import androidx.recyclerview.widget.RecyclerView
import Y.LayoutResources
import Y.MaterialDialog
import j0.DialogUtils
import j0.getColor

/**
 * Convenience function that returns the list's item selector drawable.
 */
fun MaterialDialog.getItemSelector(): Drawable {
    // Resolves the md_item_selector theme attribute to a drawable; only a RippleDrawable gets its
    // ripple color replaced below, other drawables are returned as resolved.
    val background = DialogUtils.getBackgroundDrawable(context, attr = LayoutResources.md_item_selector)
    if (background is RippleDrawable) {
        val selectedColor = getColor(attr = LayoutResources.md_color_step)
        // If md_color_step is set, replace default color for RippleDrawable
        if (selectedColor != 0) {
            background.setColor(ColorStateList.valueOf(selectedColor))
        }
    }

    return background
}

/**
 * Returns null when the content layout has no RecyclerView or the RecyclerView has no adapter set.
 */
fun MaterialDialog.getListAdapter(): RecyclerView.Adapter<*>? {
    return getDialogLayout().contentLayout.recyclerView?.adapter
}
