/*
 * A ConstraintLayout-in-Compose constraint block that pins an element's bottom and start edges to
 * the parent's, without margins.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.constraintlayout.compose.ConstrainScope

object BottomStartConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            this.bottom.linkTo(this.parent.bottom)
            this.start.linkTo(this.parent.start)
        }
    }
}
