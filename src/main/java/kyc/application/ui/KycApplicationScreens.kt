/*
 * Renders a KYC application screen with Jetpack Compose from a KycApplication held in the view
 * model's state. renderScreen shows nothing while that state is null; otherwise it builds a
 * Scaffold with renderHeader as the top bar and renderBody as the content. renderBody stacks the
 * rejection notice, the shared application content, an optional terms row and the footer, passing
 * the caller's callbacks down unchanged. No UI state is owned here: the checkbox value, the
 * visibility of the terms row and whether submit is enabled are all recomputed from the
 * KycApplication on each recomposition, so callers must push changes back through the view model.
 */
package kyc.application.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.kyc.image.KycImage
import app.kyc.ui.KycApplicationContent
import app.res.R
import order.status.ApplicationStatus
import app.topbar.highlightText
import app.ui.buttons.filledTextButtonContent
import app.ui.buttons.outlinedIconButtonContent
import com.velrerel.profile.platform.view.kyc.application.KycApplicationViewModel
import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.KycUnit

/**
 * Draws the top bar: a close icon aligned to the end, then a row holding the status icon beside
 * the application name and a status title, with icon and title both chosen from the application's
 * status.
 */
@Composable
fun renderHeader(
    application: KycApplication,
    onCloseClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.surface_light))
            .padding(dimensionResource(id = R.dimen.spacing_regular))
            .testTag("KYC_APPLICATION_HEADER"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here: the top padding sits outside clickable and is not tappable,
        // while close_icon_padding comes after clickable, so the tappable area extends past the
        // drawn icon by that padding on every side.
        Image(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = dimensionResource(id = R.dimen.spacing_compact))
                .clickable {
                    onCloseClicked.invoke()
                }
                .padding(dimensionResource(id = R.dimen.close_icon_padding))
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = dimensionResource(id = R.dimen.spacing_compact)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon resource is looked up on every recomposition, so a status change in the
            // application updates the icon with no extra state.
            val iconRes = statusIconRes(application)

            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.status_icon_size))
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(id = R.dimen.spacing_compact))
            ) {
                // A null name renders as an empty string, which keeps the layout in place instead
                // of dropping the line.
                Text(
                    text = application.name ?: "",
                    color = colorResource(id = R.color.text_primary),
                    fontSize = dimensionResource(id = R.dimen.title_text_size).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.title_font
                        )
                    )
                )

                // The body text size reuses the spacing_regular dimension's numeric value as sp,
                // so a 16dp spacing gives 16.sp text, and changing that spacing also changes this
                // text size.
                Text(
                    text = stringResource(id = statusTitleRes(application)),
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.spacing_compact)),
                    color = colorResource(id = R.color.text_secondary),
                    fontSize = dimensionResource(id = R.dimen.spacing_regular).value.sp,
                    fontFamily = FontFamily(
                        Font(
                            resId = R.font.body_font
                        )
                    )
                )
            }
        }
    }
}

/**
 * Entry composable for the screen; every callback defaults to a no-op, and the view model comes
 * from the current ViewModelStoreOwner unless one is passed in.
 */
@Composable
fun renderScreen(
    model: KycApplicationViewModel = viewModel(),
    onSendClicked: () -> Unit = { },
    onSendDimmedClicked: () -> Unit = { },
    onCloseClicked: () -> Unit = { },
    onTermsChecked: (Boolean) -> Unit = { },
    onUnitChanged: (String, KycUnit) -> Unit = { _, _ -> },
    onImageChanged: (KycImage) -> Unit = { },
    onTermsClicked: () -> Unit = { },
) {

    // remember holds on to the MutableState object captured on first composition. Reads of its
    // value still drive recomposition, but if the view model later replaced the property with a
    // different state object, this screen would keep observing the old one.
    val state = remember { model.applicationState }

    // While the state value is null, nothing is drawn at all: no scaffold, no header, no
    // placeholder.
    readApplicationState(state)?.let {
        // Both slot lambdas read the state again and assert it non-null, so they depend on the
        // value still being non-null when they compose. The save-for-later button is wired to the
        // same onCloseClicked callback as the close icon.
        Scaffold(
            modifier = Modifier.testTag("KYC_APPLICATION_SCREEN"),
            topBar = {
                renderHeader(readApplicationState(state)!!, onCloseClicked)
            }
        ) { padding ->
            renderBody(
                paddingValues = padding,
                applicationState = readApplicationState(state)!!,
                onUnitChanged = onUnitChanged,
                onSendClicked = onSendClicked,
                onTermsChecked = onTermsChecked,
                onImageChanged = onImageChanged,
                onTermsClicked = onTermsClicked,
                onSendDimmedClicked = onSendDimmedClicked,
                onSaveForLaterClicked = onCloseClicked,

            )
        }
    }
}

/**
 * Reading value from inside a composable registers a snapshot read, which is what lets a new
 * application value recompose every caller of this helper.
 */
private fun readApplicationState(state: MutableState<KycApplication?>): KycApplication? {
    return state.value
}

/**
 * Shows a bordered notice naming the application when its raw status string matches
 * RETURN_TO_CUSTOMER's value, ignoring case, and emits nothing for any other status.
 */
@Composable
fun renderRejectionReason(
    kycApplication: KycApplication,
) {
    // Shown only for applications returned to the customer
    if (kycApplication.status
            .equals(ApplicationStatus.RETURN_TO_CUSTOMER.value, true)
    ) {
        // Modifier order builds the card: the outer paddings form the margin, the border and the
        // background share one rounded shape so their corners line up, and the last padding insets
        // the icon and text inside that card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(id = R.dimen.spacing_inner))
                .padding(horizontal = dimensionResource(id = R.dimen.spacing_regular))
                .border(
                    dimensionResource(id = R.dimen.stroke_width),
                    colorResource(id = R.color.rejection_border),
                    RoundedCornerShape(dimensionResource(id = R.dimen.spacing_compact)),
                )
                .background(
                    colorResource(id = R.color.rejection_background),
                    RoundedCornerShape(dimensionResource(id = R.dimen.spacing_compact)),
                )
                .padding(dimensionResource(id = R.dimen.spacing_regular))
                .testTag("KYC_APPLICATION_REJECTION_REASON"),
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_rejection),
                contentDescription = null,
            )
            // The localized message is used as a format pattern with the application name, or an
            // empty string when the name is null, as its argument; the pattern must therefore
            // contain a placeholder for one string.
            Text(
                text = String.format(stringResource(id = R.string.kyc_rejection_message), kycApplication.name ?: ""),
                modifier = Modifier
                    .padding(top = dimensionResource(id = R.dimen.spacing_inner)),
                color = colorResource(id = R.color.rejection_text),
                fontSize = dimensionResource(id = R.dimen.rejection_text_size).value.sp,
                fontFamily = FontFamily(
                    Font(R.font.emphasis_font)
                )
            )
        }
    }
}

/**
 * Stateless terms row: the checked value comes from the caller, and a toggle is only reported
 * through onTermsChecked, so the box stays unchanged until the caller supplies the new value.
 */
@Composable
fun renderTermsRow(
    onTermsChecked: (Boolean) -> Unit,
    termsChecked: Boolean,
    onTermsClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = R.dimen.terms_top_margin))
            .padding(horizontal = dimensionResource(id = R.dimen.spacing_regular))
            .background(
                color = colorResource(id = R.color.surface_light),
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.spacing_compact))
            )
            .padding(dimensionResource(id = R.dimen.spacing_inner))
            .testTag("KYC_APPLICATION_TERMS_CONDITIONS"),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Checkbox(
            checked = termsChecked,
            onCheckedChange = { onTermsChecked(!termsChecked) },
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.checkbox_top_padding))
                .size(dimensionResource(id = R.dimen.checkbox_size))
                .testTag("KYC_TERMS_AND_CONDITIONS_CHECKBOX"),
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.checkbox_checked),
                uncheckedColor = colorResource(id = R.color.checkbox_unchecked),
            )
        )

        // The link string from resources is passed as the target together with an underlined
        // emphasis span style, and onClick forwards to onTermsClicked; the link text has to appear
        // verbatim inside kyc_terms_text in every locale.
        highlightText(
            text = stringResource(id = R.string.kyc_terms_text),
            modifier = Modifier
                .padding(start = dimensionResource(id = R.dimen.spacing_compact)),
            fontSize = dimensionResource(id = R.dimen.spacing_regular).value.sp,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.body_font
                )
            ),
            color = colorResource(id = R.color.terms_text),
            target = stringResource(id = R.string.kyc_terms_link) to SpanStyle(
                color = colorResource(id = R.color.terms_link),
                textDecoration = TextDecoration.Underline,
                fontFamily = FontFamily(
                    Font(R.font.emphasis_font)
                )
            ),
            onClick = { onTermsClicked() }
        )
    }
}

/**
 * Lays out the scrollable body below the Scaffold's top bar and forwards every callback unchanged
 * to the child composables.
 */
@Composable
fun renderBody(
    paddingValues: PaddingValues,
    applicationState: KycApplication,
    onUnitChanged: (String, KycUnit) -> Unit = { _, _ -> },
    onTermsChecked: (Boolean) -> Unit,
    onImageChanged: (KycImage) -> Unit = { },
    onTermsClicked: () -> Unit = { },
    onSendClicked: () -> Unit,
    onSendDimmedClicked: () -> Unit,
    onSaveForLaterClicked: () -> Unit,
) {

    // The background is set before the scaffold padding so the white also fills the padded area;
    // the scroll modifier makes the whole column scroll, footer included, and its scroll position
    // is remembered for as long as this body stays in composition.
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(paddingValues)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .testTag("KYC_APPLICATION_BODY"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        renderRejectionReason(
            kycApplication = applicationState
        )

        KycApplicationContent(
            applicationState = applicationState,
            onValueChange = onUnitChanged,
            onImageUpdate = onImageChanged
        )

        // A null or false hasTermsAndConditions hides the row entirely; when the row is shown but
        // termsAndConditions is null, the checkbox starts unchecked.
        applicationState.hasTermsAndConditions?.let {
            if (it) {
                renderTermsRow(
                    onTermsChecked = onTermsChecked,
                    termsChecked = applicationState.termsAndConditions
                        ?.isChecked ?: false,
                    onTermsClicked = onTermsClicked
                )
            }
        }

        // Fixed gap between the form content and the footer; because the footer sits inside the
        // scrolling column, it scrolls with the content and is not pinned to the bottom.
        Spacer(
            Modifier
                .height(dimensionResource(id = R.dimen.footer_spacer_height))
        )

        renderFooter(
            applicationState,
            onSendClicked,
            onSendDimmedClicked,
            onSaveForLaterClicked
        )
    }
}

/**
 * Footer with a divider, a send button whose enabled state comes from the application, and a
 * full-width outlined save-for-later button.
 */
@Composable
fun renderFooter(
    kycApplication: KycApplication,
    onSendClicked: () -> Unit,
    onSendDimmedClicked: () -> Unit,
    onSaveForLaterClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(
                color = Color.White
            )
            .testTag("KYC_APPLICATION_FOOTER"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.stroke_width)),
            color = colorResource(id = R.color.divider)
        )

        // canSubmitApplication is evaluated on each recomposition and passed as enabled, together
        // with a separate callback for taps on the dimmed button, so any input change that
        // recomposes this footer re-checks submission.
        val canSubmitApp = kycApplication.canSubmitApplication()

        filledTextButtonContent(
            modifier = Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.spacing_regular),
                    top = dimensionResource(id = R.dimen.spacing_regular),
                    end = dimensionResource(id = R.dimen.spacing_regular)
                ),
            text = stringResource(id = R.string.kyc_send_application),
            onClick = onSendClicked,
            onDimmedClick = onSendDimmedClicked,
            enabled = canSubmitApp
        )

        val textStyle = TextStyle(
            fontSize = dimensionResource(id = R.dimen.spacing_regular).value.sp,
            fontFamily = FontFamily(
                Font(
                    resId = R.font.emphasis_font
                )
            )
        )

        outlinedIconButtonContent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.spacing_regular),
                    top = dimensionResource(id = R.dimen.spacing_inner),
                    end = dimensionResource(id = R.dimen.spacing_regular),
                    bottom = dimensionResource(id = R.dimen.spacing_regular),
                ),
            text = stringResource(id = R.string.kyc_save_for_later),
            onClick = onSaveForLaterClicked,
            textStyle = textStyle,
            borderWidth = dimensionResource(id = R.dimen.outlined_button_border_width)
        )
    }
}

/**
 * Maps the typed status to the header icon; only RETURN_TO_CUSTOMER has its own drawable, and
 * every other status falls to the default icon.
 */
private fun statusIconRes(application: KycApplication): Int {
    return when (application.getApplicationStatus()) {
        ApplicationStatus.RETURN_TO_CUSTOMER -> R.drawable.ic_status_returned
        else -> R.drawable.ic_status_default
    }
}

/**
 * Same mapping for the header title string; it should stay in step with statusIconRes so the icon
 * and the title always describe the same status.
 */
private fun statusTitleRes(application: KycApplication): Int {
    return when (application.getApplicationStatus()) {
        ApplicationStatus.RETURN_TO_CUSTOMER -> R.string.kyc_status_returned
        else -> R.string.kyc_status_default
    }
}
