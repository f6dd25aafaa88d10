/*
 * Places an element before a reference in a ConstraintLayout. Its start sits at the parent's start
 * and its end at the reference's start. Its top and bottom sit on the reference's edges, so both
 * share a vertical centre.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReferenceEndConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {

        reference.also {
            constraints.top.linkTo(it.top)
            constraints.bottom.linkTo(it.bottom)
        }

        constraints.start.linkTo(constraints.parent.start)
        constraints.end.linkTo(reference.start)
}
}
