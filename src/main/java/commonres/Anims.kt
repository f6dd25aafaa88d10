package commonres

import com.velrerel.velrerel.R

/** The animations the product lists read by name. */
object Anims {
    val gridLayoutAnimation: Int get() = R.anim.layout_animation
}
