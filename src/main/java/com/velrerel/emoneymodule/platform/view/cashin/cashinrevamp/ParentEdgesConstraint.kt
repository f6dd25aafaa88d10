package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the title to the top, start, and end edges of the parent.
 */
private object ParentEdgesConstraint {
    /**
     * No bottom link is set; the title keeps its natural height at the top of the parent.
     */
    fun constrainToParentEdges(constrainScope: ConstrainScope) {
        constrainScope.top.linkTo(constrainScope.parent.top)
        constrainScope.start.linkTo(constrainScope.parent.start)
        constrainScope.end.linkTo(constrainScope.parent.end)
    }
}
