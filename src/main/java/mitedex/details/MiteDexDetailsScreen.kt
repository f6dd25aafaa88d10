/*
 * Renders a details screen from a nullable MiteDexDetailsResponse: a scaffold with a close action
 * in the top bar, a subscribe button in the bottom bar, and a scrolling column of four stacked
 * cards. The public composable keeps two pieces of saved UI state and passes them to private
 * section composables. One is a playing flag that follows the collected PlaybackState flow. The
 * other decides whether the voice button appears. Taps leave the screen only through the three
 * callbacks, so the screen never changes playback itself; it redraws only when the flow emits a
 * new state, and with a null model only the top bar is drawn.
 */
package mitedex.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import app.ui.buttons.filledTextButtonContent
import com.velrerel.basemodule.models.emoney.response.MiteDexDetailsResponse
import com.velrerel.emoneymodule.platform.view.instantplusdetails.MiteDexDetailsViewModel.PlaybackState
import app.res.DrawableRes
import app.ids.StringIds
import app.res.ImageRes
import kotlinx.coroutines.flow.StateFlow
import res.ColorRes
import app.res.DimenRes
import app.res.ItemIds

/**
 * Entry composable. The caller owns the data, the playback flow and every action. This function
 * only maps them to UI and does not write to the model or the flow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MiteDexDetailsScreen(
    model: MiteDexDetailsResponse?,
    playbackStateFlow: StateFlow<PlaybackState>,
    onSubscribeClicked: () -> Unit,
    onClosePageClicked: () -> Unit,
    onVoicePlayClicked: () -> Unit) {

    // Saved across configuration changes so the border and icon keep their state. The
    // LaunchedEffect below overwrites it from the flow on every new playback value.
    var isPlaying by rememberSaveable { mutableStateOf(false) }
    // collectAsState starts from the StateFlow's current value, so the first frame already
    // reflects the real playback state.
    val playbackStateCollect = playbackStateFlow.collectAsState()

    // true when the response carries an instruction voice url
    var isSubscribed by rememberSaveable(model?.instructionVoiceUrl) {
        // The URL is the remember key, so a response with a different URL recomputes the flag. For
        // example, an empty string or null gives false and hides the voice button, while any
        // non-empty URL gives true.
        mutableStateOf(!model?.instructionVoiceUrl.isNullOrEmpty())
    }
    // Keyed on the collected value, so the effect restarts once per distinct emission. Repeated
    // equal values do not rerun it.
    LaunchedEffect(playbackStateCollect.value) {
        // The when is used as an expression with just the Playing and Stopped branches, so it
        // lists every case the code handles. Any other PlaybackState would need a branch here.
        isPlaying = when(playbackStateCollect.value) {
            PlaybackState.Playing -> true
            PlaybackState.Stopped -> false
        }
    }

    // The background is set on the scaffold as well as on the content column, so areas the column
    // does not cover still use the same colour.
    Scaffold(modifier = Modifier.background(color = colorResource(id = ColorRes.background)),
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "")
                },
                actions = {
                    IconButton(onClick = {
                        onClosePageClicked.invoke()
                    }) {
                        // The close button is the only top-bar action and works even when the
                        // model is null, so the user can always leave the page.
                        Icon(imageVector = Icons.Filled.Close,
                            contentDescription = null)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.White
                )
            )
        },
        bottomBar = {
            if (model != null) {
                // Shown only once a model is present, so the subscribe action cannot be triggered
                // before data arrives.
                filledTextButtonContent(
                    Modifier.padding(
                        start = dimensionResource(id = DimenRes.screenPadding),
                        end = dimensionResource(id = DimenRes.screenPadding),
                        bottom = dimensionResource(id = DimenRes.bottomButtonPadding)),
                    stringResource(id = StringIds.subscribeButton),
                    onSubscribeClicked
                )

            }
                      },
    ) {
        // With no model the content lambda returns early, leaving an empty body under the top bar.
        // Every section below may therefore treat the model as non-null.
        if (model == null) return@Scaffold
            // verticalScroll comes before fillMaxSize, so the column can grow past the screen and
            // scroll. padding(it) applies the scaffold's insets last, keeping the cards clear of
            // the top and bottom bars.
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState())
                    .background(color = colorResource(id = ColorRes.background))
                    .fillMaxSize()
                    .padding(bottom = dimensionResource(id = DimenRes.screenPadding))
                    .padding(it),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Sections are drawn in a fixed order: voice row, instructions card,
                // maximum-amount card, then minimum-amount card. The max card is placed above the
                // min card.
                drawVoicePlayView(isPlaying, onVoicePlayClicked, isSubscribed)
                instructionsRowDraw()
                showMaxAmountSection(model)
                showMinAmountSection(model)
            }
    }
}

/**
 * Card for the minimum amount. Text on the left takes the free width, and a badge with an arrow
 * under it sits on the right. Only minValue and currency are read from the model.
 */
@Composable
private fun showMinAmountSection(torreLio: MiteDexDetailsResponse) {
    // The modifier order gives an outer horizontal margin, then a rounded border and fill, then
    // inner padding, so the border sits inside the margin and the text inside the border.
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.screenPadding))
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(id = ColorRes.cardBorder),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius))
            )
            .background(
                color = colorResource(id = ColorRes.background),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius))
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.cardHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.cardVerticalPadding)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
            // weight(1f) lets the text fill whatever width the right-hand ConstraintLayout, which
            // wraps its content, leaves over.
            Text(modifier = Modifier
                .weight(1f)
                .padding(end = dimensionResource(id = DimenRes.cornerRadius)),
                text = buildAnnotatedString {
                    // The annotated string is built from three styled spans in order: a regular
                    // title, a semibold highlight, and a regular value line.
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.secondaryText),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(ItemIds.regular))
                        )
                    ) {
                        append(stringResource(id = StringIds.minAmountTitle))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.primaryText),
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(ItemIds.semiBold))
                        )
                    ) {
                        // The highlight is wrapped in single spaces on both sides so it does not
                        // touch the title or the value text.
                        append(
                            " ${
                                stringResource(
                                    id = StringIds.minAmountHighlight
                                )
                            } "
                        )
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.secondaryText),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(ItemIds.regular))
                        )
                    ) {
                        // The value span is appended only when minValue is not null. For example,
                        // minValue 50 with currency "EUR" passes "50 EUR" into the format string,
                        // while a null currency passes "50 " with a trailing space.
                        torreLio.minValue?.let {
                            append(
                                stringResource(
                                    id = StringIds.minAmountValue,
                                    "${it} ${torreLio.currency ?: ""}"
                                )
                            )
                        }
                    }
                },
                style = TextStyle(
                    fontSize = dimensionResource(id = DimenRes.screenPadding).value.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = dimensionResource(id = DimenRes.lineHeight).value.sp
                )
            )
        // wrapContentWidth sizes this block to its badge and arrow, so the weighted text gets the
        // rest of the row.
        ConstraintLayout(
            modifier = Modifier
                .wrapContentWidth()
        ){
            val (maxAmountRef, bgRef) = createRefs()
            // zIndex 5 draws the badge above the arrow box whenever their bounds overlap.
            Box(modifier = Modifier
                .zIndex(5f)
                .constrainAs(maxAmountRef) {
                    // The badge is pinned to the top-end corner, and the arrow below is placed
                    // relative to it.
                    top.linkTo(parent.top, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                }

            ) {
                // Outer padding leaves a gap around the painted badge, and paint with FillBounds
                // stretches the drawable over the remaining box. The two inner paddings then inset
                // the label inside that background.
                Text(modifier = Modifier
                    .wrapContentWidth()
                    .padding(dimensionResource(id = DimenRes.badgeInnerPadding))
                    .paint(
                        painter = painterResource(id = DrawableRes.badgeBackground),
                        contentScale = ContentScale.FillBounds
                    )
                    .padding(horizontal = dimensionResource(id = DimenRes.cornerRadius))
                    .padding(top = dimensionResource(id = DimenRes.badgeTopPadding)),
                    text = stringResource(
                        id = StringIds.minAmountBadge
                    ),
                    style = TextStyle(
                        color = colorResource(id = ColorRes.primaryText),
                        fontSize = dimensionResource(id = DimenRes.badgeTextSize).value.sp,
                        fontFamily = FontFamily(Font(ItemIds.semiBold)),
                        textAlign = TextAlign.Center
                    )
                )
            }

            // The arrow box hangs directly under the badge's bottom edge and is end-aligned with
            // it. Its bottom padding adds space below the arrow inside the card.
            Box(modifier = Modifier
                .padding(bottom = dimensionResource(id = DimenRes.badgeOffset))
                .constrainAs(bgRef) {
                    top.linkTo(maxAmountRef.bottom, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                }

            ) {
                // ContentScale.Inside only shrinks the arrow to the fixed width and never enlarges
                // it.
                Image(
                    modifier = Modifier
                        .width(width = dimensionResource(id = DimenRes.arrowWidth)),
                    painter = painterResource(id = DrawableRes.minAmountArrow),
                    contentDescription = null,
                    contentScale = ContentScale.Inside
                )
            }
        }

    }
}

/**
 * Card for the maximum amount. A three-part text sits on the left and, when maxAmount is present,
 * a badge above an arrow sits on the right. Its outer padding applies on all sides, which spaces
 * it from the instructions card above and the min card below.
 */
@Composable
private fun showMaxAmountSection(torreLio: MiteDexDetailsResponse) {

    // Padding, border, background and inner padding are applied in the same order as the min card,
    // so the two cards line up in shape.
    Row(
        modifier = Modifier
            .padding(dimensionResource(id = DimenRes.screenPadding))
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(id = ColorRes.cardBorder),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius))
            )
            .background(
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius)),
                color = colorResource(id = ColorRes.background)
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.cardHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.cardVerticalPadding)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

            // Both children are weighted, the text 2 and the ConstraintLayout 1, so the row's
            // inner width is split two to one. For example, 300dp inside the padding gives 200dp
            // for the text and 100dp for the badge area.
            Text(modifier = Modifier
                .weight(2f)
                .padding(end = dimensionResource(id = DimenRes.cornerRadius)),
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.secondaryText),
                            fontFamily = FontFamily(Font(ItemIds.regular))
                        )
                    ) {
                        append(stringResource(id = StringIds.maxAmountTitle))
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.primaryText),
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = FontFamily(Font(ItemIds.semiBold))
                        )
                    ) {
                        // A null maxAmount leaves just the two surrounding spaces in the semibold
                        // span, so the title is followed directly by the currency.
                        append(" ${torreLio.maxAmount ?: ""} ")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(id = ColorRes.secondaryText),
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily(Font(ItemIds.regular))
                        )
                    ) {
                        // The text uses currency, while the badge further down uses
                        // currencySymbol, so the two may show different strings.
                        append(torreLio.currency ?: "")
                    }
                },
                style = TextStyle(
                    fontSize = dimensionResource(id = DimenRes.screenPadding).value.sp,
                    textAlign = TextAlign.Start,
                    lineHeight = dimensionResource(id = DimenRes.lineHeight).value.sp
                )
            )

        // Takes one weight share instead of wrapping, so the badge area keeps a third of the row
        // even when the badge is absent.
        ConstraintLayout(
            modifier = Modifier
                .weight(1f)
        ){
            // The constraints form a vertical stack anchored at the bottom. The arrow is fixed to
            // the parent's bottom-end corner, and the badge sits on top of it.
            val (maxAmountRef, bgRef) = createRefs()
            Box(modifier = Modifier
                .wrapContentHeight()
                .padding(start = dimensionResource(id = DimenRes.badgeOffset))
                .zIndex(5f)
                .constrainAs(maxAmountRef) {
                    // The badge's bottom is linked to the arrow's top rather than to the parent,
                    // so its position follows the arrow's height.
                    bottom.linkTo(bgRef.top, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                },
                contentAlignment = Alignment.BottomEnd
            ) {
                // The badge is drawn only for a non-null maxAmount. Its text joins amount, symbol
                // and a plus sign, so 500 with a null symbol gives "500  +" with two spaces.
                if (torreLio.maxAmount != null) {
                    // paint comes before the padding, so the badge drawable fills the text's whole
                    // padded box and the padding only insets the label inside it.
                    Text(
                        modifier = Modifier
                            .wrapContentHeight()
                            .paint(
                                painter = painterResource(id = DrawableRes.maxAmountBadgeBackground),
                                contentScale = ContentScale.FillBounds
                            )
                            .padding(
                                start = dimensionResource(id = DimenRes.badgeInnerPadding),
                                top = dimensionResource(id = DimenRes.badgeTopPadding),
                                end = dimensionResource(id = DimenRes.badgeInnerPadding),
                                bottom = dimensionResource(id = DimenRes.badgeBottomPadding)
                            ),
                        text = "${torreLio.maxAmount} ${torreLio.currencySymbol ?: ""} +",
                        style = TextStyle(
                            color = colorResource(id = ColorRes.primaryText),
                            fontSize = dimensionResource(id = DimenRes.badgeTextSize).value.sp,
                            fontFamily = FontFamily(Font(ItemIds.semiBold)),
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }

            // Bottom-end anchor for the whole stack. The badge above it positions itself from this
            // box.
            Box(modifier = Modifier
                .constrainAs(bgRef) {
                    bottom.linkTo(parent.bottom, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                }

            ) {
                // ContentScale.None draws the arrow at its intrinsic size without scaling,
                // whatever space the weighted column leaves.
                Image(
                    painter = painterResource(id = DrawableRes.maxAmountArrow),
                    contentDescription = null,
                    contentScale = ContentScale.None
                )
            }
        }
    }
}

/**
 * Header row with the logo on the left and, only when isSubscribed is true, a tappable voice
 * button on the right. isPlaying switches both the button's border colour and its icon.
 */
@Composable
private fun drawVoicePlayView(
    isPlaying : Boolean,
    onVoicePlayClicked: () -> Unit,
    isSubscribed: Boolean
) {
    // fillMaxWidth after the horizontal padding makes the row span the screen minus that margin,
    // which lets the spacer push the button to the far end.
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = DimenRes.screenPadding))
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // FillWidth scales the logo to the fixed width and lets its height follow the aspect
        // ratio.
        Image(
            modifier = Modifier.width(dimensionResource(id = DimenRes.logoWidth)),
            painter = painterResource(id = ImageRes.logo),
            contentDescription = null,
            contentScale = ContentScale.FillWidth
        )
        // Takes all the width the logo and button do not use, so the button stays right-aligned
        // even when it is hidden.
        Spacer(modifier = Modifier.weight(1f))
        if (isSubscribed) {
            // clickable sits after border and background but before the inner padding, so the
            // whole rounded area, padding included, responds to taps.
            Row(
                modifier = Modifier
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = if (!isPlaying) colorResource(id = ColorRes.voiceIdleBorder) else colorResource(id = ColorRes.voicePlayingBorder),
                        shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.voiceButtonCornerRadius))
                    )
                    .background(
                        shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.voiceButtonCornerRadius)),
                        color = colorResource(id = ColorRes.background)
                    )
                    .clickable { onVoicePlayClicked.invoke() }
                    .padding(dimensionResource(id = DimenRes.cardVerticalPadding)),
                horizontalArrangement = Arrangement.spacedBy(
                    space = dimensionResource(
                        id = DimenRes.cornerRadius
                    ),
                    alignment = Alignment.Start
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = StringIds.voicePlayLabel),
                    style = TextStyle(
                        color = colorResource(id = ColorRes.voiceButtonText),
                        fontSize = dimensionResource(id = DimenRes.voiceButtonTextSize).value.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily(Font(ItemIds.semiBold))
                    )
                )
                // The icon is sized from the card's horizontal padding dimension.
                // ContentScale.None leaves the drawable unscaled inside that square.
                Image(modifier = Modifier.size(size = dimensionResource(id = DimenRes.cardHorizontalPadding)), painter = if (!isPlaying) painterResource(id = DrawableRes.voiceIdleIcon) else painterResource(id = DrawableRes.voicePlayingIcon), contentDescription = null, contentScale = ContentScale.None)

            }
        }

    }
}

/**
 * Instructions card with fixed text and a badge. It reads nothing from the model, so its content
 * never changes with the response.
 */
@Composable
private fun instructionsRowDraw() {
    // The top padding separates this card from the voice row above. The other sides use the screen
    // margin like the cards below.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = DimenRes.screenPadding),
                top = dimensionResource(id = DimenRes.sectionTopPadding),
                end = dimensionResource(id = DimenRes.screenPadding)
            )
            .border(
                width = dimensionResource(id = DimenRes.borderWidth),
                color = colorResource(id = ColorRes.cardBorder),
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius))
            )
            .background(
                shape = RoundedCornerShape(size = dimensionResource(id = DimenRes.cornerRadius)),
                color = colorResource(id = ColorRes.background)
            )
            .padding(
                horizontal = dimensionResource(id = DimenRes.cardHorizontalPadding),
                vertical = dimensionResource(id = DimenRes.cardVerticalPadding)
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // padding comes before weight here, the reverse of the amount cards, but the end gap still
        // separates the text from the badge.
        Text(modifier = Modifier
            .padding(end = dimensionResource(id = DimenRes.cornerRadius))
            .weight(1f),
            text = AnnotatedString.Builder().apply {
                // The title is wrapped in a push and pop pair so its regular style stops at the
                // end of the title.
                pushStyle(
                    SpanStyle(
                        color = colorResource(id = ColorRes.secondaryText),
                        fontFamily = FontFamily(Font(ItemIds.regular))
                    )
                )
                append(stringResource(id = StringIds.instructionsTitle))
                pop()
                // This second style is not popped, so when toAnnotatedString runs it covers
                // everything from here to the end of the text.
                pushStyle(
                    SpanStyle(
                        color = colorResource(id = ColorRes.primaryText),
                        fontFamily = FontFamily(Font(ItemIds.semiBold))
                    )
                )
                // The leading space keeps the semibold highlight apart from the title.
                append(" " + stringResource(id = StringIds.instructionsHighlight))
            }.toAnnotatedString(),
            style = TextStyle(
                fontSize = dimensionResource(id = DimenRes.screenPadding).value.sp,
                textAlign = TextAlign.Start,
                lineHeight = dimensionResource(id = DimenRes.lineHeight).value.sp
            )
        )


        // paint stretches the badge drawable over the whole box, and the paddings below then set
        // the space the text and icon sit in. The box's horizontal padding reuses the badge
        // font-size dimension.
        Box(modifier = Modifier
            .wrapContentWidth()
            .paint(
                painter = painterResource(id = DrawableRes.badgeBackground),
                contentScale = ContentScale.FillBounds)
            .padding(top = dimensionResource(id = DimenRes.cardVerticalPadding),
                bottom = dimensionResource(id = DimenRes.cardHorizontalPadding))
            .padding(horizontal = dimensionResource(id = DimenRes.instructionsBadgeSize))){
            // Text and icon are both centred in the same box, and the icon is declared after the
            // text, so it is drawn on top where they overlap.
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = stringResource(id = StringIds.instructionsBadge),
                style = TextStyle(
                    color = colorResource(id = ColorRes.primaryText),
                    fontSize = dimensionResource(id = DimenRes.instructionsBadgeSize).value.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily(Font(ItemIds.semiBold)),
                    textAlign = TextAlign.Center
                )
            )
            // The top padding moves the centred icon down, offsetting it from the label it
            // overlaps.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = dimensionResource(id = DimenRes.badgeTopPadding)),
                painter = painterResource(id = DrawableRes.instructionsBadgeIcon),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

    }
}
