/*
 * Draws a payment-method picker: a white panel with rounded top corners holding a title row with a
 * close icon, a divider and a lazy list with one card per method. Each card shows the method's
 * logo, name, an optional "new" chip and an arrow, then an optional account-number row with a copy
 * icon, all inside a balloon tooltip anchor, and under it an optional free-of-charge note. In
 * create mode only the first card counts as selected, and its tooltip is switched on 1500 ms after
 * selection. The callbacks given to MethodList are passed down unchanged to the rows and the
 * balloon, and each card keeps its own tooltip state.
 */
package app.payments.ui

import app.spec.BalloonSize
import coil.compose.rememberAsyncImagePainter
import app.text.HtmlString
import textsize.fontSizeResource
import app.balloon.popup.balloonWithAnchor
import app.ui.buttons.Chip
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableRes
import app.res.FontRes
import app.res.ResourceIdTable
import app.ids.DrawableIds
import app.ids.StringIds
import typography.AppFonts
import com.velrerel.emoneymodule.core.domain.banktransfer.models.SubPaymentMethod
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay

/**
 * Every parameter has a default, so it can be called with no arguments; with an empty array the
 * header and divider still draw and the list has no items.
 */
@Composable
fun MethodList(
    methods: Array<SubPaymentMethod> = arrayOf(),
    isInCreateMode : Boolean = false,
    onMethodSelected: (SubPaymentMethod) -> Unit = { },
    onOnboardingViewed: () -> Unit = { },
    onDismissClicked: () -> Unit = { }
) {
    // Clipping before the background makes the white fill follow the rounded top corners, and the
    // padding comes after the background so that it falls inside the white area.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.paddingMedium),
                    topEnd = dimensionResource(DimenRes.paddingMedium)
                )
            )
            .background(Color.White)
            .padding(vertical = dimensionResource(DimenRes.iconSize))
    ) {
        DismissHeader(onDismissClicked)

        HorizontalDivider(
            modifier=Modifier.padding(vertical = dimensionResource(DimenRes.paddingMedium))
        )

        // Items are built by index into the array; selected is true only for index 0 in create
        // mode, so with three methods in create mode only card 0 gets the tooltip, and outside
        // create mode none does.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.listItemSpacing)),
            content = {
                items(methods.size) {
                    index -> MethodCard(
                        method = methods[index],
                        selected = isInCreateMode && index == 0,
                        onMethodSelected = onMethodSelected,
                        onOnboardingViewed = onOnboardingViewed
                    )
                }
            },
        )
    }
}

@Composable
private fun DismissHeader(onDismissClicked: () -> Unit) {
    // The title takes weight 1, so the close icon is pushed to the row's end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.paddingMedium)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            text = stringResource(StringIds.methodsTitle),
            fontFamily = AppFonts.tertiaryFontFamily,
            fontSize = fontSizeResource(DimenRes.bodyTextSize),
            modifier = Modifier.weight(1.0f),
        )
        // The whole icon area is the tap target for dismissing, and it has no content description.
        Icon(
            modifier = Modifier
                .size(dimensionResource(DimenRes.iconSize))
                .clickable(onClick = onDismissClicked),
            painter = painterResource(DrawableIds.closeIcon),
            tint = colorResource(ColorRes2.closeIconTint),
            contentDescription = null,
        )
    }
}

@Composable
private fun MethodCard(
    method: SubPaymentMethod,
    selected: Boolean,
    onMethodSelected: (SubPaymentMethod) -> Unit,
    onOnboardingViewed: () -> Unit,
) {
    // The tooltip state belongs to this card alone, starts false and survives recomposition.
    var showTooltip by remember {
        mutableStateOf(false)
    }

    // The tooltip follows the selection after a short delay
    LaunchedEffect(selected) {
        // Because the effect is keyed on selected, a change during the wait cancels this coroutine
        // and starts a new one, so only the latest value is applied; a false value also hides the
        // tooltip after the same 1500 ms wait.
        delay(1500L)
        showTooltip = selected
    }

    // The horizontal padding comes before the clip, so the inset lies outside the rounded card
    // background rather than inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.paddingMedium))
            .clip(RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .background(colorResource(ColorRes2.cardBackground))
    ) {
        // Visibility is driven only by showTooltip, and onOnboardingViewed is handed to the
        // balloon as its onShow callback; the method row and the account row are the balloon's
        // content.
        balloonWithAnchor(
            shouldShow = showTooltip,
            text = stringResource(StringIds.tooltipTitle),
            arrowSize = BalloonSize(DimenRes.paddingMedium, DimenRes.paddingMedium),
            message = stringResource(ResourceIdTable.tooltipMessage),
            arrowPosition = 30f,
            typeface = Font(FontRes.tooltipFont),
            textSize = dimensionResource(DimenRes.tooltipTextSize).value.sp,
            cornerRadius = 10,
            showArrow = true,
            onShow = onOnboardingViewed,
            content = {
                Column {
                    MethodRow(method = method, onMethodSelected = onMethodSelected)
                    AccountNumberRow(method = method)
                }
            },
        )
        // The free-of-charge note sits outside the balloon content, below the two rows, so it is
        // not part of the tooltip's anchor.
        FreeOfChargeLabel(method)
    }
}

@Composable
private fun MethodRow(method: SubPaymentMethod, onMethodSelected: (SubPaymentMethod) -> Unit) {
    // Backgrounds are drawn in modifier order: the free-of-charge tint and then the card colour
    // when an account number exists fill the full rectangle before the clip, so they show in the
    // corners outside the rounded method-row fill. The click handler is placed before the padding,
    // so the padded area is tappable too.
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .then(if(method.isFreeOfCharge)Modifier.background(colorResource(ColorRes2.freeOfChargeBackground))else Modifier)
            .then(if(method.accountNumber.isNotBlank())Modifier.background(colorResource(ColorRes2.cardBackground))else Modifier)
            .clip(RoundedCornerShape(dimensionResource(DimenRes.spacingSmall)))
            .background(colorResource(ColorRes2.methodRowBackground))
            .border(
                dimensionResource(DimenRes.borderWidth),
                colorResource(ColorRes2.methodRowBorder),
                RoundedCornerShape(dimensionResource(DimenRes.spacingSmall))
            )
            .clickable{ onMethodSelected(method) }
            .padding(dimensionResource(DimenRes.paddingMedium)),
    ) {
        // The logo is loaded asynchronously from logoUrl through Coil's painter.
        Image(
            painter = rememberAsyncImagePainter(model = method.logoUrl),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.logoSize)),
        )
        // The name takes the remaining width, which keeps the chip and the arrow at the end of the
        // row.
        Text(
            text = method.name,
            fontFamily = AppFonts.tertiaryFontFamily,
            color  = colorResource(ColorRes2.methodNameText),
            fontSize = fontSizeResource(DimenRes.methodNameTextSize),
            modifier = Modifier.weight(1.0f),
        )
        // The "new" chip is shown only for methods flagged isNew, and its border uses the same
        // colour as its background.
        if (method.isNew) {
            Chip(
                text = stringResource(ResourceIdTable.newLabel),
                textColor = colorResource(ColorRes2.newChipText),
                fontSize = fontSizeResource(DimenRes.smallTextSize),
                fontFamily = AppFonts.secondaryFontFamily,
                horizontalPadding = dimensionResource(DimenRes.spacingSmall),
                backgroundColor = colorResource(ColorRes2.newChipBackground),
                borderColor = colorResource(ColorRes2.newChipBackground),
            )
        }
        Icon(
            modifier = Modifier.size(dimensionResource(DimenRes.iconSize)),
            painter = painterResource(DrawableRes.arrowIcon),
            contentDescription = null,
        )
    }
}

/**
 * Nothing is emitted when the account number is blank or empty, so the card then shows only the
 * method row.
 */
@Composable
private fun AccountNumberRow(method: SubPaymentMethod) {
    if (method.accountNumber.isNotBlank()) {
        val clipboardManager = LocalClipboardManager.current
        // The number is formatted in groups of four separated by spaces, for example "12345678901"
        // becomes "1234 5678 901"; keying remember on the raw number reformats it only when the
        // number changes.
        val spacedAccountNumberState = remember(method.accountNumber) {
            mutableStateOf(
                method.accountNumber.chunked(4).joinToString(separator = " ")
            )
        }
        // Only the bottom corners are rounded, so this row closes off the card under the method
        // row; the free-of-charge tint is drawn before the clip and stays square.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if(method.isFreeOfCharge)Modifier.background(colorResource(ColorRes2.freeOfChargeBackground))else Modifier)
                .clip(
                    RoundedCornerShape(
                        bottomStart = dimensionResource(DimenRes.paddingMedium),
                        bottomEnd = dimensionResource(DimenRes.paddingMedium)
                    )
                )
                .background(colorResource(ColorRes2.cardBackground))
                .padding(horizontal = dimensionResource(DimenRes.paddingMedium))
                .padding(top = dimensionResource(DimenRes.spacingExtraSmall))
                .padding(bottom = dimensionResource(DimenRes.spacingSmall)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = Modifier.weight(1.0f),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingExtraSmall)),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(StringIds.accountNumberLabel),
                    color = colorResource(ColorRes2.accountLabelText),
                    fontSize = fontSizeResource(DimenRes.captionTextSize),
                    fontFamily = AppFonts.secondaryFontFamily
                )
                // Forcing left-to-right direction keeps the digit groups in order even under
                // right-to-left locales.
                Text(
                    text = spacedAccountNumberState.value,
                    color = colorResource(ColorRes2.accountNumberText),
                    fontSize = fontSizeResource(DimenRes.bodyTextSize),
                    fontFamily = AppFonts.quaternaryFontFamily,
                    style = TextStyle(
                        textDirection = TextDirection.Ltr
                    )
                )
            }
            Icon(
                modifier = Modifier
                    .size(dimensionResource(DimenRes.iconSize))
                    .clickable {
                        // The spaced display string, spaces included, is what gets copied to the
                        // clipboard, not the raw account number.
                        clipboardManager.setText(AnnotatedString(spacedAccountNumberState.value))
                    },
                painter = painterResource(DrawableRes.copyIcon),
                contentDescription = null,
                tint = colorResource(ColorRes2.copyIconTint),
            )
        }
    }
}

@Composable
private fun FreeOfChargeLabel(method: SubPaymentMethod) {
    // The note is shown only for free-of-charge methods; its background uses the same
    // free-of-charge colour as the rows above, so the tint runs on into the note.
    if (method.isFreeOfCharge) {
        Text(
            text = HtmlString(StringIds.freeOfChargeNote),
            color = colorResource(ColorRes2.freeOfChargeText),
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(ColorRes2.freeOfChargeBackground))
                .padding(horizontal = dimensionResource(DimenRes.paddingMedium))
                .padding(
                    top = dimensionResource(DimenRes.labelTopPadding),
                    bottom = dimensionResource(DimenRes.labelBottomPadding)
                ),
            fontSize = fontSizeResource(DimenRes.smallTextSize),
            fontFamily = AppFonts.primaryFontFamily
        )

    }
}
