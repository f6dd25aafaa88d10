/*
 * Places an element after a reference in a ConstraintLayout. Its start sits at the reference's end
 * and its end at the parent's end. Its top and bottom sit on the reference's top and bottom, so
 * the two share a vertical centre.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ConstrainAfterReference(private val previousTemplate: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.start.linkTo(previousTemplate.end)
        constraints.end.linkTo(constraints.parent.end)

        previousTemplate.also {
            constraints.top.linkTo(it.top)
            constraints.bottom.linkTo(it.bottom)
        }
    }
}
