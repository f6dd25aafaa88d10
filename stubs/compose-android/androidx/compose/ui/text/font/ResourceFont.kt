// Stand-in for androidx.compose.ui:ui-text (Android AAR): Font(resId), a font from the app's res/font.
// It reads the font file through the application's resources and hands the bytes on to Compose
// desktop's Font(identity, data).
package androidx.compose.ui.text.font

import android.app.ActivityThread

fun Font(
    resId: Int,
    weight: FontWeight = FontWeight.Normal,
    style: FontStyle = FontStyle.Normal,
): Font {
    val resources = checkNotNull(ActivityThread.currentApplication()) {
        "Font(resId) needs the application to be created"
    }.resources
    val data = resources.openRawResource(resId).use { it.readBytes() }
    return androidx.compose.ui.text.platform.Font(resources.getResourceName(resId), data, weight, style)
}
