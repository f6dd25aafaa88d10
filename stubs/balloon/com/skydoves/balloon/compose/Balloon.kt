// Stand-in for com.github.skydoves:balloon-compose (an AAR): the Balloon composable wraps its anchor
// content and hands it a BalloonWindow; once shown, the balloon content is composed beside the
// anchor (the real library opens a popup window). Only the members that the app's files call.
package com.skydoves.balloon.compose

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/** The shown balloon of one Balloon composable, anchored to the view that hosts it. */
class BalloonWindow(val balloon: com.skydoves.balloon.Balloon, private val anchor: View, private val onShown: () -> Unit) {
    fun showAlignTop() { balloon.showAlignTop(anchor); if (balloon.isShowing) onShown() }
    fun showAlignBottom() { balloon.showAlignBottom(anchor); if (balloon.isShowing) onShown() }
}

@Composable
fun rememberBalloonBuilder(block: com.skydoves.balloon.Balloon.Builder.() -> Unit): com.skydoves.balloon.Balloon.Builder {
    val context = LocalContext.current
    return remember { com.skydoves.balloon.Balloon.Builder(context).apply(block) }
}

fun com.skydoves.balloon.Balloon.Builder.setBackgroundColor(color: Color) = setBackgroundColor(color.toArgb())

@Composable
fun Balloon(
    modifier: Modifier = Modifier,
    builder: com.skydoves.balloon.Balloon.Builder,
    balloonContent: (@Composable () -> Unit)? = null,
    content: @Composable (BalloonWindow) -> Unit,
) {
    var shown by remember { mutableStateOf(false) }
    val anchor = LocalView.current
    val window = remember(builder) {
        val balloon = builder.apply { onBalloonDismissListener = { shown = false } }.build()
        BalloonWindow(balloon, anchor) { shown = true }
    }
    Box(modifier) {
        content(window)
        if (shown && window.balloon.isShowing) balloonContent?.invoke()
    }
}
