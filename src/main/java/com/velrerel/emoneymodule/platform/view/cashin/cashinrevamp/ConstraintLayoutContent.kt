/*
 * Composes the cash-in amount form inside a ConstraintLayout scope. The form holds a title, an
 * amount field with a currency label drawn by the fragment, a clear button, a divider and an info
 * section. Every element gets a reference from createRefs and is placed by a small constraint
 * object passed in as a function reference. One shared amount text state drives the field, the
 * clear button's visibility and the divider constraints. The current charge amount picks the
 * divider color and feeds the info section. Helper changes are found by comparing the scope's
 * helpers hash before and after the build.
 */
package com.velrerel.emoneymodule.platform.view.cashin.cashinrevamp

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.cashin.ui.ChargeAmount
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds

/**
 * Renders the full constraint layout content: title, amount field, divider, clear icon, and info row.
 */
private class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val fragment: CashInRevampFragment,
    private val instantCashIn: Boolean,
    private val amountState: MutableState<TextFieldValue>,
    private val model: CashinRevampViewModel,
    private val uiState: State<ChargeAmount?>
) {
    /**
     * As an operator, the instance is called like a function from the layout's content lambda;
     * each composition rebuilds every reference and the chain.
     */
    @Composable
    operator fun invoke() {
        // This snapshot is taken before reset so the end of the build can tell whether the helpers
        // it creates differ from the previous pass.
        val localHashcode = scope.helpersHashCode
        // Reset clears the references and helpers from the last composition, so the chain is not
        // added again on each recomposition.
        scope.reset()

        // Destructuring takes the first six references, one per element placed below.
        val (title, amount, amountCurrency, clearButton, divider, infoRow) = scope.createRefs()

        Text(
            text = stringResource(id = StringIds.cashInAmountTitle),
            modifier = with(scope) {
                Modifier.constrainAs(
                    title,
                    ParentEdgesConstraint::constrainToParentEdges
                )
            },
            color = colorResource(id = ColorRes2.titleText),
            fontSize = dimensionResource(id = DimenRes.titleTextSize).value.sp,
            fontFamily = FontFamily(
                Font(resId = ItemIds.regularFont)
            )
        )

        // The fragment draws the amount field and currency label, but their modifiers are built
        // here so this layout keeps control of where they go. Each edit goes through an
        // AmountTypedHandler that shares the model and amountState.
        fragment.renderAmountFieldBridge(
            instantCashIn = instantCashIn,
            amountRowModifier = with(scope) {
                // The amount sits under the title, starts at the parent's start and ends where the
                // currency label begins.
                Modifier.constrainAs(
                    amount,
                    SiblingLinkConstraint(title, amountCurrency)::constrainToSibling
                )
            },
            amountTypeModifier = with(scope) {
                // The currency label is placed relative to the amount reference.
                Modifier.constrainAs(
                    amountCurrency,
                    ConstrainAfterReference(amount)::applyConstraints
                )
            },
            currencyType = (fragment.getViewModel() as CashinRevampViewModel).getCurrency(),
            textFieldValue = amountState.value,
            onValueChange = AmountTypedHandler(model, fragment, amountState)::onAmountChanged
        )

        // Horizontal packed chain; the order is reversed for right-to-left layouts
        val linearChainSequence = arrayOf(clearButton, amount, amountCurrency)
        // In right-to-left layouts the chain order becomes currency, amount, clear button.
        if (LocalLayoutDirection.current == LayoutDirection.Rtl) {
            linearChainSequence.reverse()
        }

        // A packed chain keeps the three elements side by side with no gaps between them. The
        // array is spread into the vararg.
        scope.createHorizontalChain(
            *linearChainSequence,
            chainStyle = ChainStyle.Packed
        )

        // With no charge amount the divider uses the default color; otherwise it takes the same
        // highlight color as the info text.
        val dividerId = if (uiState.value == null) ColorRes2.dividerDefault else ColorRes2.highlight
        val density = LocalDensity.current
        // Keyed on density, so the pixel margin is converted again only when density changes: 48px
        // at density 3 becomes 16dp.
        val startPadding = remember(density) {
            with(density) { fragment.resources.getDimension(DimenRes.dividerMargin).toDp() }
        }

        Divider(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        divider,
                        AmountFieldConstraints(
                            amount,
                            amountCurrency,
                            startPadding,
                            amountState
                        )::applyConstraints
                    )
            }
                .height(dimensionResource(id = DimenRes.dividerHeight)),
            color = colorResource(id = dividerId)
        )

        // The clear button is visible only while the amount text is non-empty, and it fades in and
        // out at the amount's end.
        AnimatedVisibility(
            amountState.value.text.isNotEmpty(),
            modifier = with(scope) {
                Modifier
                    .constrainAs(clearButton, ReferenceEndConstraints(amount)::applyConstraints)
            },
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            with(ClearAmountIcon(fragment, amountState)) { drawClearIcon() }
        }

        // The current charge amount may be null, and the modifier places the info section directly
        // under the divider.
        fragment.renderAnimatedSectionBridge(
            pickAmountInfo = uiState.value,
            infoRowModifier = with(scope) {
                Modifier
                    .constrainAs(infoRow, ReferenceBelowConstraints(divider)::applyConstraints)
            }
        )

        // The callback fires only when the rebuilt helpers hash differs from the snapshot, for
        // example after the chain order flips with layout direction.
        if (scope.helpersHashCode != localHashcode) {
            onLayoutChanged()
        }
    }
}
