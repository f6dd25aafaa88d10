package app.topbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter

/**
 * A horizontal shift of a row that draws the eye to it: [animateTo] moves it [Side]ways by the
 * given pixels and back to rest. [anchor] is where the shift is measured from.
 */
class OffsetState(val anchor: Anchor, val side: Side) {

    sealed class Anchor {
        object Default : Anchor()
        data class Fixed(val value: Float) : Anchor()
    }

    enum class Side { LEFT, RIGHT_THEN_LEFT }

    val offset = Animatable(0, Int.VectorConverter)

    suspend fun animateTo(target: Int) {
        if (side == Side.RIGHT_THEN_LEFT) offset.animateTo(target)
        offset.animateTo(-target)
        offset.animateTo(0)
    }
}
