package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Links the top of one element to the bottom of the reference above it,
 * its start to the parent's start and its end to the start of a following sibling.
 */
private class SiblingLinkConstraint(
    private val above: ConstrainedLayoutReference,
    private val after: ConstrainedLayoutReference
) {
    /**
     * The end is linked to the following sibling rather than the parent, so this element never
     * overlaps that sibling.
     */
    fun constrainToSibling(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(above.bottom)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(after.start)
    }
}
