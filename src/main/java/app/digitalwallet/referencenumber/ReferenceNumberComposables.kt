/*
 * Shows a vertical list of reference-number input forms, one for each entry in
 * viewModel.referenceNumbers. The public screen adds a top spacer and horizontal padding, then
 * hands off to a private builder. That builder sends each form's edits and trailing-icon taps back
 * to the view model by list index. Only the first form is tied to a focus requester. Focus is
 * requested after one frame, and only while no entry has showContactsOnboarding set.
 */
package app.digitalwallet.referencenumber

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import com.velrerel.emoneymodule.platform.view.digitalwallet.referencenumber.DigitalWalletReferenceNumberViewModel
import digitalwallet2.ReferenceNumberForm
import kotlinx.coroutines.android.awaitFrame
import typography.AppFonts

/**
 * The caller's onTrailingIconClicked gets the tapped form's index, after viewModel.selectItem has
 * already run for that index.
 */
@Composable
fun ReferenceNumberScreen(
    viewModel: DigitalWalletReferenceNumberViewModel,
    modifier: Modifier = Modifier,
    onTrailingIconClicked: (index: Int) -> Unit = {},
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(space = dimensionResource(id = DimenRes.b))
    ) {
        Spacer(Modifier.height(dimensionResource(id = DimenRes.W)))

        ReferenceNumberFields(
            viewModel = viewModel,
            onTrailingIconClicked = onTrailingIconClicked,
            modifier = Modifier.padding(
                horizontal = dimensionResource(id = DimenRes.y),
                vertical = 0.dp
            ),
        )
    }
}

@Composable
private fun ReferenceNumberFields(
    viewModel: DigitalWalletReferenceNumberViewModel,
    modifier: Modifier,
    onTrailingIconClicked: (index: Int) -> Unit,
) {
    val focusRequester = remember {
        FocusRequester()
    }

    // This is recomputed on each recomposition, and if any entry is true, the effect below skips
    // focusing the first field.
    val isShowContactsOnboarding = viewModel.referenceNumbers.any { it.showContactsOnboarding }

    // The effect is keyed on the flag, so when the flag turns from true to false it relaunches and
    // focuses the first field.
    LaunchedEffect(focusRequester, isShowContactsOnboarding) {
        if (!isShowContactsOnboarding) {
            // Wait one frame so the first field is attached before focusing it
            awaitFrame()
            focusRequester.requestFocus()
        }
    }

    viewModel.referenceNumbers.forEachIndexed { index, item ->
        val changedModifier = if (index == 0) modifier.focusRequester(focusRequester) else modifier
        ReferenceNumberForm(
            referenceNumberDataModel = item,
            modifier = changedModifier,
            clearTrailingIcon = if (item.referenceNumber.allowPickContact()) DrawableRes.x0 else null,
            onTrailingIconClicked = {
                viewModel.selectItem(index)
                onTrailingIconClicked(index)
            },
            textStyle = TextStyle(
                color = colorResource(id = ColorRes2.G),
                fontSize = dimensionResource(id = DimenRes.z).value.sp,
                fontFamily = AppFonts.primaryFontFamily,
                textAlign = TextAlign.Start
            ),
            onValueChange = { changedReferenceNumberItem ->
                viewModel.onReferenceNumberChanged(index, changedReferenceNumberItem)
            },
        )
    }
}
