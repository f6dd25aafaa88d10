package view.inflate

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * This abstract class implements functionality
 * related to view inflater;
 */

@Suppress("NOTHING_TO_INLINE")
abstract class ViewInflater
{
    companion object
    {
        // Passes false for attachToRoot so the parent supplies layout params but the view is not
        // added yet, as a list adapter expects.
        @JvmStatic
        inline fun ViewGroup.getItemView(layoutResId: Int): View =
            LayoutInflater.from(context).inflate(layoutResId, this, false)
    }
}
