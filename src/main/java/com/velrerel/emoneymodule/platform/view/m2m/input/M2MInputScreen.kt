/*
 * Builds a Compose screen with a phone reference field, an amount field, a top bar and a bottom
 * next button. Screen collects the view model's state and passes it down to InputContent. Every
 * user action goes back to the view model as an InputEvent through handleEvent, so the view model
 * holds the state and the composables only render it. The next button's enabled flag is read again
 * from the state on each recomposition. On first composition, InputContent waits briefly and then
 * moves focus to the phone field.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.yield
import app.ui.buttons.filledTextButton
import designsystem.R as Res
import designsystem.R.dimen as Dimen
import digitalwallet2.referenceNumberForm
import emoney.R as EmoneyRes
import emoney.m2minput.M2MInputUiState
import textsize.fontSizeResource
import app.topbar.TopAppBar
import typography.quaternaryFontFamily
import typography.secondaryFontFamily
import com.velrerel.utility.inputs.visualtransformation.DecimalAmountTransformation

@Composable
fun Screen(
    model: M2MInputViewModel = viewModel(),
    onBack: () -> Unit = {},
) {
    // collectAsState recomposes this function whenever the view model emits a new state, and the
    // delegate reads the latest value each time.
    val state by model.state.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                onNavigationClick = onBack,
                title = stringResource(EmoneyRes.string.bill_payment_toolbar_title),
                containerColor = Color.White,
            )
        },
        bottomBar = {
            NextButton(
                onNextClicked = { model.handleEvent(InputEvent.OnNextClicked) },
                enabled = state.isInputValid()
            )
        },
        containerColor = Color.White
    ) {
        // The Scaffold's content padding is passed in so the fields are not drawn under the top
        // bar or the bottom button.
        InputContent(
            uiState = state,
            onEvent = model::handleEvent,
            modifier = Modifier.padding(it)
        )
    }
}

@Composable
fun NextButton(
    onNextClicked: () -> Unit,
    enabled: Boolean
) {
    filledTextButton(
        text = stringResource(Res.string.next),
        onClick = onNextClicked,
        enabled = enabled,
        modifier = Modifier.padding(dimensionResource(Dimen.x16dp))
    )
}

@Composable
fun InputContent(
    uiState: M2MInputUiState,
    onEvent: (InputEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // remember keeps one FocusRequester across recompositions, because the LaunchedEffect below is
    // keyed on it. A new instance would restart the effect and leave the field with a different
    // requester.
    val phoneReferenceFocusRequest = remember {
        FocusRequester()
    }

    // Give the screen a moment to settle before focusing the phone field.
    LaunchedEffect(phoneReferenceFocusRequest) {
        // yield lets the first frame finish, so the focusRequester modifier is attached to the
        // field before requestFocus runs. Requesting focus on a requester that is not yet attached
        // throws an exception.
        yield()
        delay(300)
        phoneReferenceFocusRequest.requestFocus()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(Dimen.x16dp),
                vertical = dimensionResource(Dimen.y32dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Edits pass only the text value to PhoneChanged. The field shows what
            // uiState.phoneReference holds, so typed text appears only after the view model puts
            // it in the new state.
            referenceNumberForm(
                referenceNumberUiState = uiState.phoneReference,
                onReferenceNumberChanged = {
                    onEvent(
                        InputEvent.PhoneChanged(
                            it.value
                        )
                    )
                },
                onPickContactClicked = { onEvent(InputEvent.OnPickContactClicked) },
                onCancelEditMode = { onEvent(InputEvent.OnCancelContactClicked) },
                fieldModifier = Modifier.focusRequester(phoneReferenceFocusRequest),
                modifier = Modifier.testTag("phone_reference"),
                pickContactRequestIcon = if (uiState.phoneReference.referenceNumber.allowPickContact()) {
                    Res.drawable.ic_phone
                } else {
                    null
                },
                enabled = uiState.phoneReference.isEnabled,
                textStyle = TextStyle(
                    fontSize = fontSizeResource(Dimen.phoneTextSize),
                    fontFamily = secondaryFontFamily,
                    textAlign = TextAlign.Start,
                )
            )

            Spacer(Modifier.height(dimensionResource(Dimen.fieldSpacing)))

            // remember keeps a single DecimalAmountTransformation instance instead of creating a
            // new one on every recomposition.
            val visualTransformation = remember {
                DecimalAmountTransformation()
            }

            // The amount field has no focus requester, so it only gets focus when the user taps
            // it. It is always in edit mode and shows the state's currency as a suffix. Choosing a
            // suggestion sends OnAmountSuggestClicked without the suggested value.
            referenceNumberForm(
                referenceNumberUiState = uiState.amountReference,
                onReferenceNumberChanged = {
                    onEvent(
                        InputEvent.AmountChanged(
                            it.value
                        )
                    )
                },
                onSuggestionSelected = { onEvent(InputEvent.OnAmountSuggestClicked) },
                modifier = Modifier.testTag("amount_reference"),
                visualTransformation = visualTransformation,
                enabled = uiState.amountReference.isEnabled,
                textStyle = TextStyle(
                    fontSize = fontSizeResource(Dimen.amountTextSize),
                    fontFamily = quaternaryFontFamily,
                    textAlign = TextAlign.Center,
                ),
                editMode = true,
                referenceNumberSuffix = uiState.currency,
            )
        }
    }
}
