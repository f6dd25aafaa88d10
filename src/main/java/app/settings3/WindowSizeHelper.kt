/*
 * Measures an activity window's usable height in pixels. It uses window metrics on Android 11 and
 * later, and display metrics on older versions.
 */
package app.settings3

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets

object WindowSizeHelper {

    fun getWindowHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val windowInsets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // System bar insets are subtracted; e.g. bounds of 2400 minus 100 top and 130 bottom
            // gives 2170.
            val insets = windowInsets.top + windowInsets.bottom
            return windowMetrics.bounds.height() - insets
        } else {
            val displayMetrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    }
}
