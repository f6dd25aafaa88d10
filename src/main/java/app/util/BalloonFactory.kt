package app.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.overlay.BalloonOverlayRect
import com.skydoves.balloon.overlay.BalloonOverlayShape

object BalloonFactory {

    /**
     * Builds with text size 12 and fixed ALIGN_ANCHOR arrow rules; s and integer are applied only
     * when given. The callback is optional and invoked from the G1 listener when set.
     */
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
            .t1(12)
            .A1(12)
            .q1(i)
            .V1(f1)
            .u1(i2)
            .J1(f3)
            .n1(Int.MIN_VALUE)
            .setOverlayShape(overlayShape)
            .H1(ContextCompat.getColor(context, BalloonColors.textColor))
            .k1(z)
            .j1(false)
            .p1(true)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .b1(f2)
            .d1(i1)
            .h1(f)
            .g1(BalloonColors.backgroundColor)
            .setLifecycleOwner(owner)
            .G1 {
                callback?.invoke()
            }.apply {
                // Applied after the chain, so it happens only when a value is present.
                s?.let { R1(it) }
                integer?.let { S1(it) }
            }
    }
}
