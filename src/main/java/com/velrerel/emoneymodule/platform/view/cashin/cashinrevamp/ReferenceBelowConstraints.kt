/*
 * Puts an element directly below a reference in a ConstraintLayout. Its start and end are linked
 * to the parent's edges, so it is centred across the parent's width.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ReferenceBelowConstraints(private val reference: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(reference.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            start.linkTo(parent.start)
        }
    }
}
