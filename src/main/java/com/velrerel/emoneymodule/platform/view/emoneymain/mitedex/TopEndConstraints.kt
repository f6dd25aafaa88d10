/*
 * Ties an element to a given reference: its top sits 10dp below the reference's top and its bottom
 * aligns with the reference's bottom. Its end sits 100dp in from the parent's end.
 */
package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class TopEndConstraints(
    private val reference: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            this.bottom.linkTo(this@TopEndConstraints.reference.bottom)
            this.top.linkTo(this@TopEndConstraints.reference.top, margin = 10.dp)
            this.end.linkTo(this.parent.end, margin = 100.dp)
        }
    }
}
