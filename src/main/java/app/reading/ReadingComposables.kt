/*
 * Builds a Compose card-reading screen driven entirely by a passed ReadingUiState. ReadingScreen
 * puts the screen in a Scaffold with a top bar, an ActionArea bottom bar and ReadingContent.
 * ReadingContent stacks the title, the description, a banner with a countdown and an optional
 * wave, and a circular status icon. The icon's ring colour, stroke width and failure badge follow
 * the reading status, and its inner picture is chosen by device type. PAX and SUNMI pictures get
 * an oscillating Dp offset from AnimatedPosCard. The only local state is the countdown inside
 * ReadingProgressIndicator.
 */
package app.reading

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ids.AnimIds
import app.ids.DrawableIds
import app.ids.StringIds
import app.res.ColorRes2
import app.res.DimenRes
import app.res.ItemIds
import app.res.ResourceIdTable
import app.topbar.TopAppBar
import app.ui.buttons.Chip
import app.ui.buttons.WaveOverlay
import app.ui.buttons.filledTextButtonContent
import com.velrerel.emoneymodule.platform.view.electricity.reading.ReadingStatus
import com.velrerel.utility.devices.DeviceType
import textsize.fontSizeResource
import java.util.Locale

/**
 * Entry point for the screen. The back arrow shows only when readingUiState.showBackButton is
 * true. Both callbacks default to no-ops, so callers without a hint chip or action button can omit
 * them.
 */
@Composable
fun ReadingScreen(
    serviceName: String,
    readingUiState: ReadingUiState,
    onBackPressed: () -> Unit,
    onHintClicked: () -> Unit = {},
    onActionBtnClicked: () -> Unit = {},
) {
    // The padding values the Scaffold passes to its content are applied to ReadingContent, so the
    // column is laid out between the top bar and the ActionArea instead of under them.
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title = serviceName,
                containerColor = colorResource(id = ColorRes2.screenBackground),
                showNavigation = readingUiState.showBackButton,
                onNavigationClick = onBackPressed,
            )
        },
        bottomBar = {
            ActionArea(
                readingUiState = readingUiState,
                onHintClicked = onHintClicked,
                onActionBtnClicked = onActionBtnClicked,
            )
        },
        containerColor = colorResource(id = ColorRes2.screenBackground),
    ) { paddingValues ->
        ReadingContent(
            modifier = Modifier.padding(paddingValues),
            readingUiState = readingUiState,
        )
    }
}

/**
 * Lays out the central column, filling the remaining space with medium padding and a small gap
 * between children.
 */
@Composable
fun ReadingContent(modifier: Modifier, readingUiState: ReadingUiState) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(dimensionResource(DimenRes.spacingMedium)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
    ) {
        // The column places its children in call order, so the title comes first and the status
        // icon comes last, below the banner.
        TitleText(readingUiState)
        DescriptionText(readingUiState)
        BottomBanner(readingUiState.readingStatus, readingUiState.isMobileDetected, readingUiState.progressAnimationInterval)
        StatusIcon(readingUiState)
    }
}

/**
 * Chooses the ring, badge and inner picture of the circle from readingUiState. The stroke uses
 * strokeWidthFinished only when the reading is completed; otherwise it uses mediumSize.
 */
@Composable
private fun StatusIcon(readingUiState: ReadingUiState) {
    ProgressCircle(
        backgroundColor = colorResource(id = ColorRes2.surfaceColor),
        strokeWidth = dimensionResource(id = if (readingUiState.readingStatus.isCompleted()) DimenRes.strokeWidthFinished else DimenRes.mediumSize),
        arcColor = when {
            // Failure is checked before completion, so a state reporting both gets the failed
            // colour. Any other state gets a transparent ring, which is invisible.
            readingUiState.readingStatus.isFailed() -> colorResource(id = ColorRes2.colorFailed)
            readingUiState.readingStatus.isCompleted() -> colorResource(id = ColorRes2.colorCompleted)
            else -> Color.Transparent
        }, showBadge = readingUiState.readingStatus.isFailed(), content = {
            readingUiState.deviceType.let { deviceType ->
                when (deviceType) {
                    // Mobile shows a static image. PAX and SUNMI pass isStarted() to
                    // AnimatedPosCard, so their picture moves only while reading has started;
                    // otherwise the offset stays fixed at 40dp.
                    DeviceType.MOBILE -> ContentPosMobile()
                    DeviceType.PAX -> AnimatedPosCard(readingUiState.readingStatus.isStarted()) { offset -> PosCardContent(offset) }
                    DeviceType.SUNMI -> AnimatedPosCard(readingUiState.readingStatus.isStarted()) { offset -> ReadingDecorations(offset) }
                }
            }
        })
}

/**
 * The minimum height keeps the banner's space reserved even when neither the countdown nor the
 * wave is shown, so the status icon does not jump as those appear.
 */
@Composable
private fun BottomBanner(status: ReadingStatus, showWave: Boolean, progressInterval: Int) {
    Box(
        modifier = Modifier.heightIn(min = dimensionResource(DimenRes.bannerMinHeight)),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The countdown is composed only in STARTED. Leaving that status removes it together with
        // its remembered timer, and returning to STARTED restarts the count from the full
        // interval.
        if (status == ReadingStatus.STARTED) {
            ReadingProgressIndicator(
                modifier = Modifier.padding(bottom = dimensionResource(DimenRes.spacingMedium)),
                status = status,
                progressAnimationInterval = progressInterval,
            )
        }
        if (showWave) {
            // The wave animation is drawn at the bottom centre, with its height taken from
            // waveOverlayHeight. It is shown whenever showWave is true, which ReadingContent takes
            // from isMobileDetected.
            WaveOverlay.LottieImage(AnimIds.waveAnimation, Modifier.height(dimensionResource(DimenRes.waveOverlayHeight)), currentComposer, 0, 0)
        }
    }
}

/**
 * Renders the bottom bar. When neither the hint nor the action button is requested, nothing is
 * emitted, so the Scaffold gets an empty bottom bar.
 */
@Composable
fun ActionArea(
    readingUiState: ReadingUiState,
    onHintClicked: () -> Unit,
    onActionBtnClicked: () -> Unit,
) {
    if (readingUiState.shouldShowNfcHint || readingUiState.showsActionButton) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(DimenRes.spacingMedium))
                .padding(
                    top = dimensionResource(DimenRes.spacingMedium),
                    bottom = dimensionResource(DimenRes.contentEndPadding),
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingMedium)),
        ) {
            // Test tags here and on the other composables are the hooks UI tests use to find these
            // nodes.
            if (readingUiState.shouldShowNfcHint) {
                // RoundedCornerShape(100) means 100 percent corners, which gives a pill shape.
                // Clipping before clickable keeps the press ripple inside that shape.
                Chip(
                    text = stringResource(StringIds.nfcHintText),
                    modifier = Modifier
                        .testTag("hint_tag")
                        .clip(RoundedCornerShape(100))
                        .clickable(onClick = onHintClicked),
                    backgroundColor = colorResource(ColorRes2.surfaceColor),
                    textColor = colorResource(ColorRes2.onSurfaceColor),
                    leadingIcon = painterResource(app.res.DrawableIds.hintIcon),
                    leadingIconModifier = Modifier.height(dimensionResource(DimenRes.hintHeight)),
                    leadingIconTint = colorResource(ColorRes2.onSurfaceColor),
                    horizontalPadding = dimensionResource(DimenRes.hintPadding),
                    fontSize = fontSizeResource(DimenRes.chipFontSize),
                )
            }
            // The button label comes from ResourceIdTable, not from the ui state, so it is the
            // same in every status.
            if (readingUiState.showsActionButton) {
                filledTextButtonContent(
                    modifier = Modifier.testTag("btn_action_tag").height(dimensionResource(DimenRes.actionButtonHeight)),
                    text = stringResource(
                        id = ResourceIdTable.actionButtonLabel,
                    ),
                    onClick = onActionBtnClicked,
                )
            }
        }
    }
}

/**
 * Shows the secondary description text. Its line height reuses the mediumSize dimension as a font
 * size.
 */
@Composable
private fun DescriptionText(readingUiState: ReadingUiState) {
    Text(
        modifier = Modifier.testTag("description_tag"),
        text = readingUiState.description.composableText(),
        style = TextStyle(
            fontSize = fontSizeResource(DimenRes.descriptionFontSize),
            fontFamily = FontFamily(Font(ItemIds.fontRegular)),
            lineHeight = fontSizeResource(DimenRes.mediumSize),
            color = colorResource(id = ColorRes2.textSecondary),
        ),
    )
}

/**
 * In a failed state the title switches to titleFontSizeFailed and the textFailed colour. In every
 * other state it uses titleFontSize and textPrimary.
 */
@Composable
private fun TitleText(readingUiState: ReadingUiState) {
    Text(
        modifier = Modifier.testTag("title_tag"),
        text = readingUiState.title.composableText(),
        style = TextStyle(
            fontSize = if (readingUiState.readingStatus.isFailed()) fontSizeResource(DimenRes.titleFontSizeFailed) else fontSizeResource(DimenRes.titleFontSize),
            fontFamily = FontFamily(Font(ItemIds.fontBold)),
            lineHeight = fontSizeResource(DimenRes.titleLineHeight),
            color = if (readingUiState.readingStatus.isFailed()) colorResource(id = ColorRes2.textFailed) else colorResource(id = ColorRes2.textPrimary),
        ),
    )
}

/**
 * Both POS pictures share this box size, so switching between PAX and SUNMI keeps the circle the
 * same size.
 */
private val indicatorSize = 266.dp

/**
 * Fixed height of the arc image in both POS pictures.
 */
private val imageHeight = 50.dp

/**
 * Draws the PAX picture. The arc image sits at the centre-start with its start padding set to
 * offset, so it slides horizontally as the offset changes, for example from 0dp to 40dp. The card
 * image is declared second, so it is drawn on top at the centre.
 */
@Composable
fun PosCardContent(offset: Dp) {
    Box(
        modifier = Modifier.size(indicatorSize),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = app.res.DrawableIds.progressArcImage),
            contentDescription = null,
            modifier = Modifier
                .padding(start = offset)
                .height(imageHeight)
                .align(Alignment.CenterStart),
        )
        Image(
            painter = painterResource(id = DrawableIds.posCardImage),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

/**
 * Draws the SUNMI picture. The arc image is rotated 90 degrees and aligned bottom-centre, and its
 * bottom padding equal to offset moves it up as the offset grows. The top image stays fixed below
 * a topOffset gap.
 */
@Composable
fun ReadingDecorations(offset: Dp) {
    Box(
        modifier = Modifier.size(indicatorSize),
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = app.res.DrawableIds.progressArcImage),
            contentDescription = null,
            modifier = Modifier
                .padding(bottom = offset)
                .height(imageHeight)
                .rotate(90f)
                .align(Alignment.BottomCenter),
        )
        Image(
            painter = painterResource(id = DrawableIds.posCardTopImage),
            contentDescription = null,
            modifier = Modifier
                .padding(top = dimensionResource(DimenRes.topOffset))
                .align(Alignment.TopCenter),
        )
    }
}

/**
 * Feeds posContent an offset that loops forever, taking one second in each direction and reversing
 * at each end. When isMobileAnimated is true, the offset goes from 0dp to 40dp and back. When it
 * is false, start and end are both 40dp, so the value never changes and the picture stays still.
 */
@Composable
fun AnimatedPosCard(
    isMobileAnimated: Boolean,
    posContent: @Composable (Dp) -> Unit,
) {
    // The start offset alone decides whether the picture moves, because the end is always 40dp.
    val startOffset = if (isMobileAnimated) 0.dp else 40.dp
    val endOffset = 40.dp

    // Moves the offset back and forth between the start and end values
    val animatedOffset by rememberInfiniteTransition(label = "PosCardAnimation")
        .animateValue(
            initialValue = startOffset,
            targetValue = endOffset,
            typeConverter = Dp.VectorConverter,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1_000),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "PosCardAnimation",
        )

    // The animated value is read here, so posContent recomposes on every frame of the transition.
    posContent(animatedOffset)
}

/**
 * Static phone image used for MOBILE devices, without any animation.
 */
@Composable
fun ContentPosMobile() {
    Image(
        painter = painterResource(id = DrawableIds.mobileDeviceImage),
        contentDescription = null,
    )
}

/**
 * Draws a full 360-degree stroked ring behind a circle-clipped Surface that holds the content. The
 * ring is sized to the Box, so it follows the content's size. A transparent arcColor hides the
 * ring while the surface still shows.
 */
@Composable
private fun ProgressCircle(
    modifier: Modifier = Modifier,
    strokeWidth: Dp,
    arcColor: Color = Color.Transparent,
    backgroundColor: Color = colorResource(id = ColorRes2.surfaceColor),
    showBadge: Boolean = false,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.drawBehind {
            drawArc(
                color = arcColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                style = Stroke(width = strokeWidth.toPx()),
            )
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Surface(
            modifier = Modifier.clip(CircleShape),
            color = backgroundColor,
        ) {
            content()
        }

        // The badge is declared after the Surface, so it is drawn over the circle's bottom-start
        // corner. Its size comes from badgeSize, and it has a failed-colour circular background
        // and a border spacingSmall wide.
        if (showBadge) {
            // failure badge at the bottom start
            Image(
                painter = painterResource(id = app.res.DrawableIds.badgeImage),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(DimenRes.badgeSize))
                    .background(
                        color = colorResource(id = ColorRes2.colorFailed),
                        shape = CircleShape,
                    )
                    .border(
                        width = dimensionResource(DimenRes.spacingSmall),
                        color = colorResource(ColorRes2.colorFailed),
                        shape = CircleShape,
                    )
                    .align(Alignment.BottomStart),
            )
        }
    }
}

/**
 * Shows a countdown in seconds that starts at progressAnimationInterval and runs linearly to 0
 * over that many seconds, so the shown value drops by about one each second.
 */
@Composable
private fun ReadingProgressIndicator(modifier: Modifier = Modifier, status: ReadingStatus, progressAnimationInterval: Int) {
    // The target starts at the full interval and is keyed on status, so a new status value starts
    // a fresh timer.
    var progressState by remember(status) { mutableIntStateOf(progressAnimationInterval) }

    val animatedProgress by animateIntAsState(
        targetValue = progressState,
        animationSpec = tween(
            durationMillis = (progressAnimationInterval * 1000),
            easing = LinearEasing,
        ),
        label = "ReadingProgressAnimation",
    )

    // The target is set to 0 only after the first composition. animateIntAsState therefore starts
    // at the full interval and animates down; if 0 were the initial value, there would be no
    // countdown.
    LaunchedEffect(Unit) {
        progressState = 0
    }
    // Row to display the progress status
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.spacingSmall)),
        verticalAlignment = Alignment.Top,
    ) {
        // weight with fill = false lets the label shrink or wrap when space is short, so the timer
        // text keeps its width.
        Text(
            modifier = Modifier.weight(1f, fill = false),
            text = stringResource(id = StringIds.readingProgressLabel),
            style = TextStyle(
                fontSize = fontSizeResource(DimenRes.titleFontSize),
                fontFamily = FontFamily(Font(ItemIds.fontMedium)),
                lineHeight = fontSizeResource(DimenRes.titleLineHeight),
                color = colorResource(id = ColorRes2.textSecondary),
            ),
        )
        // Splits the seconds into minutes and seconds with two digits each. For example, 75
        // becomes 75 / 60 = 1 and 75 % 60 = 15, which shows as "01:15". The English locale keeps
        // the digits ASCII.
        Text(
            text = String.format(
                Locale.ENGLISH,
                "%02d:%02d",
                animatedProgress / 60,
                animatedProgress % 60,
            ),
            style = TextStyle(
                fontSize = fontSizeResource(DimenRes.titleFontSize),
                fontFamily = FontFamily(Font(ItemIds.fontBold)),
                lineHeight = fontSizeResource(DimenRes.titleLineHeight),
                color = if (animatedProgress <= 10) {
                    // At 10 seconds or less, the timer switches to the warning colour.
                    colorResource(id = ColorRes2.timerWarningColor)
                } else {
                    colorResource(id = ColorRes2.timerNormalColor)
                },
            ),
        )
    }
}
