// Stand-in for androidx.compose.ui:ui (Android AAR): DialogWindowProvider, the view that holds a
// Dialog's content and gives its window. Compose desktop draws dialogs inside the scene, so no
// view of this bridge implements it and the code's safe casts find none.
package androidx.compose.ui.window

import android.view.Window

interface DialogWindowProvider {
    val window: Window
}
