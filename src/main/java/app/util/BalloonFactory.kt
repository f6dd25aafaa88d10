/*
 * Builds a Balloon tooltip builder from layout resource i with fixed padding, a width given as a
 * ratio of the screen, wrapped height and an arrow aligned to the anchor. The balloon is dismissed
 * by a click but not by outside touches, and the caller still builds and shows it. Defaulted
 * parameters cover corner radius, overlay, text, arrow placement and elevation.
 */
package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.overlay.BalloonOverlayRect
import com.skydoves.balloon.overlay.BalloonOverlayShape

object BalloonFactory {

    fun createBalloon(
        i: Int,
        context: Context,
        owner: LifecycleOwner?,
        f: Float = 8.0f,
        overlayShape: BalloonOverlayShape = BalloonOverlayRect,
        integer: Int? = null,
        s: String? = null,
        f1: Float = 0.8f,
        f2: Float = 0.5f,
        i1: Int = 16,
        f3: Float = 0.0f,
        i2: Int = 0,
        z: Boolean = false,
        callback: (() -> Unit)? = null
    ): Balloon.Builder {
        return Balloon.Builder(context)
            .setPaddingHorizontal(12)
            .setPaddingVertical(12)
            .setLayout(i)
            .setWidthRatio(f1)
            .setMargin(i2)
            .setElevation(f3.toInt())
            .setHeight(Int.MIN_VALUE)
            .setOverlayShape(overlayShape)
            .setTextColor(ContextCompat.getColor(context, BalloonColors.textColor))
            .setIsVisibleOverlay(z)
            .setDismissWhenTouchOutside(false)
            .setDismissWhenClicked(true)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setArrowPosition(f2)
            .setArrowSize(i1)
            .setCornerRadius(f)
            .setBackgroundColorResource(BalloonColors.backgroundColor)
            .setLifecycleOwner(owner)
            .setOnBalloonDismissListener {
                // Runs on every dismissal; with no callback, dismissing does nothing extra.
                callback?.invoke()
            }.apply {
                s?.let { setText(it) }
                // Runs after setText, so when both s and integer are given, the resource text
                // replaces s.
                integer?.let { setTextResource(it) }
            }
    }
}
