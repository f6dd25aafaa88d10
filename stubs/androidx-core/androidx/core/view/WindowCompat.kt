// Stand-in for androidx.core:core (Google-only AAR): WindowCompat and WindowInsetsControllerCompat (status bar
// appearance through the platform's insets controller).
package androidx.core.view

import android.view.View
import android.view.Window
import android.view.WindowInsetsController

object WindowCompat {
    @JvmStatic
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat = WindowInsetsControllerCompat(window, view)

    @JvmStatic
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) = window.setDecorFitsSystemWindows(decorFitsSystemWindows)
}

class WindowInsetsControllerCompat(private val window: Window, private val view: View) {
    /**
     * Works through the API 30 platform controller alone. androidx falls back to system UI
     * visibility flags on older platforms, and this class never sets those.
     */
    private val controller: WindowInsetsController? get() = window.insetsController

    var isAppearanceLightStatusBars: Boolean
        get() = (controller?.systemBarsAppearance ?: 0) and WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS != 0
        set(value) {
            controller?.setSystemBarsAppearance(if (value) WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        }

    var isAppearanceLightNavigationBars: Boolean
        get() = (controller?.systemBarsAppearance ?: 0) and WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS != 0
        set(value) {
            controller?.setSystemBarsAppearance(if (value) WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS else 0,
                WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
        }
}
