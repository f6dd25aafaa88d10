/*
 * Builds the Compose screen for an active cash-in token: a scaffold with a top bar wraps a
 * scrolling column holding a centered title, a card with the grouped token and a copy icon above
 * the amount and a change-amount chip, a remaining-time card, and a tappable instructions row.
 * Data flows one way, from the ActiveCashInTransactionDetails and currency given to CashInScreen,
 * down through CashInContent and CashInDetailsSection into the leaf rows. User actions leave
 * through the back, change-amount and view-instructions callbacks. The copy icon is the exception:
 * it writes to the clipboard itself. The only remembered value is the grouped token string.
 */
package app.cashin.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import textsize.fontSizeResource
import com.velrerel.basemodule.models.emoney.cashin.ActiveCashInTransactionDetails
import app.ids.StringIds
import feature.FeatureDrawables
import design.ColorRes
import app.res.DimenRes
import design.DrawableIds
import app.topbar.TopAppBar
import app.ui.buttons.Chip
import typography.AppFonts
import app.util.FormatUtils
import extensions.orZero

/** Sample details with placeholder values. */
private val previewDetails = ActiveCashInTransactionDetails(
    amount = 1003.1,
    token = "12345678901234"
)

/**
 * Entry point of the screen. All three callbacks default to no-ops, so a caller can omit any of
 * them.
 */
@Composable
fun CashInScreen(
    activeTokenDetails: ActiveCashInTransactionDetails,
    currency: String,
    title: String = "",
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},
    onChangeAmountClicked: () -> Unit = {},
    onViewInstructionsClicked: () -> Unit = {}
) {
    // The top bar and the scaffold use the same background color, so the bar does not stand out
    // from the body.
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = title,
                containerColor = colorResource(ColorRes.screen_background),
                onNavigationClick = onBackClick
            )
        },
        containerColor = colorResource(ColorRes.screen_background)
    ) {
        // padding(it) applies the scaffold's inner padding so the content starts below the top
        // bar; the second padding adds a card_spacing gap on top of that.
        CashInContent(
            activeTokenDetails = activeTokenDetails,
            currency = currency,
            modifier = Modifier
                .padding(it)
                .padding(top = dimensionResource(DimenRes.card_spacing)),
            onChangeAmountClicked = onChangeAmountClicked,
            onViewInstructionsClicked = onViewInstructionsClicked
        )

    }
}


/**
 * [CompositionLocalProvider] is provided with the value of [LayoutDirection.Rtl] to confirm that the layout is drawn
 * from right to left regardless of the device Locale
 */
@Composable
fun RtlLayout() {
    // Only the SuccessComposables content lambda sees the Rtl value; composables outside this
    // provider keep the direction they inherited.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl,
        content = {
            SuccessComposables.content()
        }
    )
}

/**
 * Lays out the title, the details and the instructions button in one vertically scrolling column.
 */
@Composable
fun CashInContent(
    activeTokenDetails: ActiveCashInTransactionDetails,
    currency: String,
    modifier: Modifier,
    onChangeAmountClicked: () -> Unit,
    onViewInstructionsClicked: () -> Unit
) {
    // Horizontal padding comes after verticalScroll, so the scroll area spans the full width while
    // its content is inset by screen_padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(DimenRes.screen_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.screen_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Because the column is CenterHorizontally aligned, children narrower than the screen are
        // centered.
        CenteredTitle()
        // CashInDetailsSection has no layout of its own, so its two children become direct items
        // of this column and get the same spacing and centering as the title and button.
        CashInDetailsSection(
            activeTokenDetails = activeTokenDetails,
            currency = currency,
            onChangeAmountClicked = onChangeAmountClicked
        )

        // Placed last, so it sits below the remaining-time card.
        ViewInstructionsButton(
            onClick = onViewInstructionsClicked
        )
    }
}

@Composable
fun CenteredTitle() {
    // fillMaxWidth makes the text span the column, so TextAlign.Center centers it across the
    // screen and not just within its own width.
    Text(
        text = stringResource(StringIds.active_token_title),
        modifier = Modifier
            .fillMaxWidth(),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = colorResource(id = ColorRes.text_secondary),
            fontSize = dimensionResource(DimenRes.title_text_size).value.sp,
            fontFamily = AppFonts.getSecondaryFontFamily(),
            lineHeight = dimensionResource(DimenRes.title_line_height).value.sp
        )
    )
}

/**
 * Turns the details model into plain values for the token card and the remaining-time card. It
 * emits both cards into the caller's layout.
 */
@Composable
fun CashInDetailsSection(
    activeTokenDetails: ActiveCashInTransactionDetails,
    currency: String,
    onChangeAmountClicked: () -> Unit
) {
    // orEmpty turns a null token into an empty string, and orZero gives the non-null Double that
    // TokenAndAmountColumn requires.
    TokenAndAmountColumn(
        token = activeTokenDetails.token.orEmpty(),
        amount = activeTokenDetails.amount.orZero(),
        currency = currency,
        onChangeAmountClicked = onChangeAmountClicked
    )
    // remainingMinutes is passed through unchanged as a Long.
    RemainingMinutesColumn(
        remainingMinutes = activeTokenDetails.remainingMinutes
    )
}

/**
 * Stacks the token row over the amount row as one card.
 */
@Composable
private fun TokenAndAmountColumn(
    token: String,
    amount: Double,
    currency: String,
    onChangeAmountClicked: () -> Unit
) {
    // Each child paints its own background, white for the token and card_background for the
    // amount. The clip rounds only the outer corners of the pair, and with no spacing between them
    // they read as a single card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(dimensionResource(DimenRes.card_spacing)))
    ) {
        TokenCopyRow(token = token)

        AmountRow(
            amount = amount,
            currency = currency,
            onChangeAmountClicked = onChangeAmountClicked
        )
    }
}

/**
 * Shows the token split into groups for reading, with an icon that copies it.
 */
@Composable
fun TokenCopyRow(
    token: String,
) {
    val clipboardManager = LocalClipboardManager.current
    // The token is shown in groups of four characters
    val spacedToken = remember(token) {
        // The grouping is recomputed only when token changes. For example, "12345678901234"
        // becomes "1234 5678 9012 34", and a token of fewer than five characters stays as one
        // group.
        mutableStateOf(token.chunked(4).joinToString(" "))
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(dimensionResource(DimenRes.card_spacing)),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // textDirection Ltr keeps the groups in left-to-right order even when the surrounding
        // locale is right-to-left.
        Text(
            text = spacedToken.value,
            style = TextStyle(
                color = colorResource(id = ColorRes.text_primary),
                fontSize = dimensionResource(DimenRes.token_text_size).value.sp,
                fontFamily = AppFonts.getQuaternaryFontFamily(),
                textDirection = TextDirection.Ltr
            )
        )

        // Keeps a screen_padding gap between the token text and the copy icon. The Row centers the
        // pair horizontally.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.screen_padding)))

        // The testTag "copy_token" lets UI tests find and tap the icon.
        Icon(
            painter = painterResource(id = DrawableIds.ic_copy),
            contentDescription = null,
            modifier = Modifier
                .testTag("copy_token")
                .clickable {
                    // The copied text is the grouped string, spaces included, not the raw token.
                    clipboardManager.setText(AnnotatedString(spacedToken.value))
                },
            tint = colorResource(id = ColorRes.text_accent)
        )
    }
}


/**
 * White rounded card that holds RtlLayout above the remaining-time label and timer.
 */
@Composable
private fun RemainingMinutesColumn(
    remainingMinutes: Long
) {
    // width(IntrinsicSize.Max) sizes the card to its widest child's maximum intrinsic width.
    // inner_padding is applied after the background, so the content sits inside the white area.
    Column(
        modifier = Modifier
            .width(IntrinsicSize.Max)
            .clip(RoundedCornerShape(dimensionResource(id = DimenRes.screen_padding)))
            .widthIn(max = dimensionResource(id = DimenRes.timer_max_width))
            .background(color = Color.White)
            .padding(dimensionResource(id = DimenRes.inner_padding)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.screen_padding)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this composable's content is forced right-to-left. MinutesLabelRow below it keeps
        // the inherited direction.
        RtlLayout()

        // fillMaxWidth fills the card's intrinsic width, so the label's weight can push the timer
        // to the far edge.
        MinutesLabelRow(
            remainingMinutes = remainingMinutes,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Shows the formatted amount with its currency on the left and a change-amount chip on the right.
 */
@Composable
fun AmountRow(
    amount: Double,
    currency: String,
    onChangeAmountClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = ColorRes.card_background))
            .padding(
                horizontal = dimensionResource(DimenRes.screen_padding),
                vertical = dimensionResource(DimenRes.row_padding)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.card_spacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text is FormatUtils.formatNumber(amount), then one space, then currency. weight(1f)
        // gives the text all the width the chip leaves, so the chip stays at the end of the row.
        Text(
            text = FormatUtils.formatNumber(amount) + " " + currency,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(id = ColorRes.text_accent),
                fontSize = dimensionResource(DimenRes.amount_text_size).value.sp,
                fontFamily = AppFonts.getTertiaryFontFamily()
            )
        )

        // RoundedCornerShape(100) means 100 percent corners, which is clamped to a full pill. The
        // clip comes before clickable so the press ripple stays inside the pill.
        Chip(
            text = stringResource(StringIds.change_amount),
            modifier = Modifier
                .clip(shape = RoundedCornerShape(100))
                .testTag("change_amount_container")
                .clickable(onClick = onChangeAmountClicked),
            textColor = colorResource(id = ColorRes.text_accent),
            backgroundColor = colorResource(id = ColorRes.chip_background),
            trailingIcon = painterResource(id = DrawableIds.ic_arrow),
            trailingIconTint = colorResource(id = ColorRes.chip_icon),
            trailingIconModifier = Modifier
                .size(dimensionResource(DimenRes.row_padding))
                .rotate(180f),
            horizontalPadding = dimensionResource(DimenRes.inner_padding),
            fontSize = dimensionResource(DimenRes.label_text_size).value.sp,
        )
    }
}

/**
 * Full-width card row that runs onClick when tapped anywhere on it.
 */
@Composable
fun ViewInstructionsButton(
    onClick: () -> Unit,
) {
    // Modifier order matters here. The bottom padding is applied before the background, so it
    // becomes an untappable gap below the card. The clip before clickable keeps the ripple inside
    // the rounded shape. The last padding lies inside the clickable area, so the whole card
    // responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("view_instructions_container")
            .padding(bottom = dimensionResource(DimenRes.screen_padding))
            .background(
                color = colorResource(id = ColorRes.card_background),
                RoundedCornerShape(dimensionResource(DimenRes.card_spacing))
            )
            .clip(RoundedCornerShape(dimensionResource(DimenRes.card_spacing)))
            .clickable(onClick = onClick)
            .padding(dimensionResource(DimenRes.row_padding)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.card_spacing)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // contentDescription is null, so accessibility services rely on the text beside it.
        Image(
            painter = painterResource(id = FeatureDrawables.ic_instructions),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(DimenRes.instructions_icon_size))
        )

        // weight(1f) stretches the label, so the chevron is pushed to the row's end.
        Text(
            text = stringResource(StringIds.view_instructions),
            modifier = Modifier
                .weight(1f),
            style = TextStyle(
                color = colorResource(id = ColorRes.text_primary),
                fontSize = dimensionResource(DimenRes.title_text_size).value.sp,
                fontFamily = AppFonts.getTertiaryFontFamily(),
                lineHeight = dimensionResource(DimenRes.title_line_height).value.sp
            )
        )

        Icon(
            painter = painterResource(id = DrawableIds.ic_chevron),
            tint = colorResource(id = ColorRes.icon_tint),
            contentDescription = null
        )
    }
}

/**
 * Puts the remaining-time label beside the timer. Both parameters have defaults, so it can be
 * called with no arguments.
 */
@Composable
fun MinutesLabelRow(
    modifier: Modifier = Modifier,
    remainingMinutes: Long = 0L
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.row_padding)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the free width and pushes the timer to the end of the
        // row.
        Text(
            text = stringResource(StringIds.remaining_time_label),
            modifier = Modifier.weight(1f),
            style = TextStyle(
                color = colorResource(id = ColorRes.text_secondary),
                fontSize = fontSizeResource(DimenRes.label_text_size),
                fontFamily = AppFonts.getSecondaryFontFamily()
            )
        )
        // timerDisplay takes an Int, so the Long minute count is converted with toInt.
        timerDisplay(
            minutes = remainingMinutes.toInt()
        )
    }
}
