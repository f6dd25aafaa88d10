/*
 * Supplies the constraint block for the amount field in a Compose ConstraintLayout. Invoking it
 * with a ConstrainScope puts the field under the description reference, lines up its start with
 * that reference's start and its end with the next button's end, and picks the width from the
 * current amount text.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class AmountFieldConstraints(
    private val amountDescriptionReference: ConstrainedLayoutReference,
    private val nextButtonReference: ConstrainedLayoutReference,
    private val labelReference: Dp,
    private val amountValue: MutableState<TextFieldValue>

) : (ConstrainScope) -> Unit {

    override fun invoke(constraints: ConstrainScope) {
        amountDescriptionReference.also {
            constraints.top.linkTo(it.bottom)
            constraints.start.linkTo(it.start)
            constraints.end.linkTo(nextButtonReference.end)
        }

        // A fixed width while the field is empty, otherwise stretch to the constraints
        constraints.width = if (amountValue.value.text.isEmpty())
            // labelReference is a Dp, so an empty field takes exactly that width. The text is read
            // from the state each time the block runs, so typing the first digit switches the
            // field to fill.
            Dimension.value(labelReference)
        else
            Dimension.fillToConstraints

    }

}
